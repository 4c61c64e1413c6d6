/*
 * Shows a help screen with four tabs and a back button, drawn on a canvas through the BaseView
 * hooks. The constructor builds the tab texts and a ScrollView holding a TextView. init then loads
 * the bitmaps and buttons, positions them and attaches the scroll view with the first tab's text,
 * and clean recycles them. paint draws a title picked by `state` and, for tabs 2 and 3, text lines
 * drawn straight onto the canvas. Touch-up hit tests switch `state` and the scrolling text
 * together, so init must run before paint or any touch handling.
 */
package com.bf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.common.BaseView;
import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Help extends BaseView {
	View view;
	Bitmap title_a, title_g, title_h, title_q, l_help, title_bg;
	ButtonFrame quests, help, awardabout, gameabout, back;
	/**
	 * `state` selects the tab: 0 shows text_q in the scroll view, 1 shows text_h, 2 draws the
	 * wrapped vta lines and 3 draws the tg lines on the canvas.
	 */
	int title_x, title_bg_x, state;
	/**
	 * Replaced in init by ta wrapped at 30 per line; until then it is empty, so tab 2 draws only
	 * its title.
	 */
	Vector<String> vta;
	/**
	 * Both lists only hold references for clean to release; fillResList fills them.
	 */
	List<Bitmap> resBMP;
	List<ButtonFrame> resButton;
	ScrollView scroll;
	TextView textview;
	String[] tg, ta, tq, th;
	String text_g, text_a, text_q, text_h;

	public Help(Context context) {
		super(context);
		addToLayout(this);
		resBMP = new ArrayList<>();
		resButton = new ArrayList<>();
		view = new View(context);
		// No bitmap or button is loaded yet, so this call fills both lists with nulls. init calls
		// fillResList again after loading, and clean skips null entries for this reason.
		fillResList();
		// The version entry is read once, here, through WinTestActivity.mSwitchView.mWinActivity,
		// so that chain must already be set when Help is constructed.
		tg = new String[] {
				"\u25c6" + "游戏名称：" + "斗地主Android公测版",
				"\u25c6" + "版本号：" + WinTestActivity.mSwitchView.mWinActivity.getAppVersionName(),
				"\u25c6" + "QQ群号："+"123456789",
				};
		// Entries alternate between a numbered heading and its body; init wraps them into vta for
		// canvas drawing.
		ta = new String[]{
				"1."+"获得奖品",
				 "\u25c6"+"在比赛中可获得奖品，奖品包括金豆，手机话费，Q币，以及其他实物和虚拟奖品。",
				"2."+"领取奖品",
				 "\u25c6"+"在比赛中获得奖品之后，可以立即兑换成奖品，如果因为数量不足或暂时不想兑换的情况,可以放入账号的仓库中，等以后再兑换奖品。",
				"3."+"兑换奖品",
				 "\u25c6"+"在提交完兑奖信息之后，玩家可以查看兑换历史，跟踪兑换各条记录的状态。",
				"4."+"奖品冻结",
				 "\u25c6"+"如果该笔兑换出现异常，如账号异常，作弊举报，记录号码异常的情况，则会出现冻结的状态。",
		};

		// Shown in the scroll view for state 0, which is the tab init opens on; the embedded
		// newlines break it into paragraphs.
		text_q = "1."+"我的斗地主\n" + "\u25c6"+"如何充值？使用充值卡充值。\n" + "\u25c6"+"如何查看个人空间？"+
		          "点击弹出菜单，点击头像弹出个人空间。\n" + "\u25c6"+"任务和奖杯是什么？\n"+
		          "\u25c6"+"在菜单中点击任务和奖杯按钮，弹出任务和奖杯列表。\n"+
		          "\u25c6"+"任务包括新手任务和日常任务。只需要逐一完成新手任务即可获得相应"+
		          "的金豆奖励。日常任务每天都有，完成即可获得相应的金豆奖励。日常任务"+"记录"+
		          "每天0时清空。\n" + "2."+"充值兑奖问题\n" + "\u25c6"+"充值金豆的价格是多少？1元=500金豆\n"
		        + "\u25c6"+"为什么充值后没有获得金豆？充值金豆的速度取决于运营商当地当时的网络条件。\n"
				+ "\u25c6"+"如何兑奖？\n" + "\u25c6"+"在比赛结束后，如果获得奖品可直接"+"进行"+"兑换；在奖品仓库中，可查看已获得奖品，"+
				  "并可兑换。\n" + "\u25c6"+"兑换奖品多久可以拿到手？一般5—10个工作日可到达您手中。\n" + 
				  "3.	"+"账号安全问题\n" + "\u25c6"+"为什么要绑定手机？\n"
				+ "\u25c6"+"如果您不慎遗忘账号密码，如果在之前绑定手机号码的话，可以通过手机"+
				  "发送短信找回密码\n"+ "\u25c6"+"如何找回密码？"+"您使用绑定过的手机号码马上编辑短信内容：用户名Z到1234567，"+
				  "收到回复短信。每条1角（可使用包月套餐中的免费短信）\n"+"\u25c6"+"如何修改密码？"+"您可在个人空间中对密码进行修改。\n"+
				          "\u25c6"+"发现账号异常怎么办？"+"请在发现账号异常后，使用您绑定过的手机号码马上"+
				          "编辑短信内容：用户名X到1234567。即可暂时封锁账号。";
		// Long rules text for state 1, shown only through the scrolling TextView, never drawn on
		// the canvas.
		text_h = "一、	比赛说明\n"
				+ "1."+"斗地主\n" 
				+ "\u25c6"+"游戏规则\n"+"\"斗地主\"是流行于湖北一带的一种扑克游戏，玩法简单，娱乐性强，老"
				+"少皆宜。据传在万恶的旧社会，地主横行乡里，无恶不作，人们为了发泄对地主的痛"
				+ "恨，常常在一天的劳作之后，一家人关起门来\"斗地主\"。该游戏由三个人玩，用一"
				+ "副牌，地主为一方，其余两家为另一方，双方对战，先出完牌的一方获胜。\n"+"\u25c6"+"牌库\n"
				+ "1副扑克牌，共54张牌。\n"+"\u25c6"+"行牌过程\n"+"\u25c6"+"发牌\n"+"每人发17张牌，留3张底牌。\n" 
				+"\u25c6"+"叫分\n" + "从随机一人开始，逆时针顺序开始叫分，可以选择叫“1分”、“2分”、“3分”或者不叫分，所叫的分数必须比已叫的分高。有人叫3分则获得地主身份且叫分结束，一轮结束但无人叫3分时最高叫分者获得地主身份。一轮之后如果没有玩家叫分，开始叫分的人为地主，底分为“1分”。决定地主后，底牌发给地主，其他玩家可见底牌。20秒不叫分则视为不叫分且托管。\n"
			   + "\u25c6"+"出牌\n" + "地主1人为一队，其他2人（农民）为一队，地主获得首引权，按逆时针方向跟牌，每名玩家可以用更大的套牌跟牌或不跟牌。\n"
				+ "15秒不出牌时有首引权则自动出最小的一张牌且托管，跟牌时视为不跟牌且托管。\n" + "当一名玩家出完牌时一副牌结束。该玩家所属队伍获胜。\n"+"\u25c6"+"牌型\n"
				+ "火箭：即双王（大王和小王），最大的牌。\n" + "炸弹："+"四张点数相同的牌"+"，如：7777。\n" + "单牌：任意一张单牌。\n"+"对牌："+"任意两张点数相同的牌。\n"
				+ "三张："+"任意三张点数相同的牌，如888。\n" + "三带一："+"点数相同的三张牌+一张单牌或一对牌。如：333+6或444+99。\n"
				+ "单顺："+"任意五张或五张以上点数相连的牌，如：45678或78910JQK。不包括2和双王。\n"
				+ "双顺："+"三对或更多的连续对牌，如：334455、7788991010JJ。不包括2点和双王。\n"
				+ "三顺："+"二个或更多的连续三张牌，如：333444、555666777888。不包括2点和双王。\n"
				+ "飞机带翅膀："+"三顺＋同数量的单牌或同数量的对牌。如：444555+79或333444555+7799JJ\n"
				+ "四带二："+"四张牌＋两手牌。（注意：四带二不是炸弹）。如：5555＋3＋8或4444＋55＋77。\n"+"\u25c6"+"牌型比较\n"
				+ "火箭最大；炸弹次之；再次是一般牌型（单牌、对牌、三张牌、三带一、单顺、双顺、三顺、飞机带翅膀、四带二）\n"
				+ "一般牌型：只有牌型且张数相同的牌才可按牌点数比较大小。\n"
				+ "其中三带一、飞机带翅膀、四带二组合牌型，比较其相同张数最多的牌点数大小。\n"
				+ "\u25c6"+"托管和断线\n" + "点击“托管”按钮，规定时间未出牌以及断线者将由系统自动托管。\n"
				+ "托管后默认不出牌，有首引权系统自动出最小的一张单牌，可以点击“解除托管”按钮解除。\n"
				+ "注：如果剩下最后1张牌托管，系统自动跟牌。\n"+"\u25c6"+"积分规则\n\u25c6"+"一局结束，分数计算：\n"+"\u25c6"+"地主得分=2×胜负参数×"
				+ "基数×底分×倍数\n"+"\u25c6"+"农民得"
				+ "分=胜负参数×基数×底分×倍数\n"+"\u25c6"+"胜负参数：胜利方为1，失败方为-1；\n"+"\u25c6"+"基数：一般是1000\n"+"\u25c6"+"底分：初始"
						+ "叫分时的1、2、3分；\n" + "\u25c6"+"倍数：初始为1，以下情况倍数翻倍（翻倍条件可重叠）：\n"
				+ "\u25c6"+"每打出一个炸弹，倍数×2\n" + "\u25c6"+"地主所有牌出完，其他两家一张都未出，称"
				+ "为“春天”，倍数×2\n" + "\u25c6"+"其他两家中有一家先出完牌，地主只出过一手牌，"
				+ "也是“春天”，倍数×2\n" + "2."+"进入比赛\n" + "\u25c6"+"快速进入比赛，选择快速开始\n"
				+ "\u25c6"+"单选进入比赛，\n"
				+ "3."+"随机机制\n" + "\u25c6"+"快速开始游戏之后，系统会根据当前玩家报名的情况，为"
				+ "玩家匹配最快开始的比赛。同时使用随机机制的玩家可以得到金豆奖励。\n"
				+ "4."+"开始比赛\n" + "\u25c6"+"报名比赛成功之后，等待进入比赛，比赛一旦满足人数"
				+ "立即开始。在等待的过程中，可以在大厅查看菜单，任务，成就等。\n"
				+ "\u25c6"+"当玩家确定进入该比赛，则进入比赛桌面，如果此时玩家离开游戏，"
				+ "则视为放弃，不归还报名费，但可重新登录再次连接到比赛中。\n" + "5."+"个人空间\n"
				+ "\u25c6"+"在登录点击头像可进入个人空间查看个人信息。\n" + "\u25c6"+"点击昵称可在右边的文本框修改昵称\n"
				+ "\u25c6"+"点击称号可在右边选择加载的称号，此称号可被其他玩家看到\n" + "\u25c6"+"查看比赛场数，胜率的信息\n"
				+ "\u25c6"+"点击绑定电话，可实现将账号和手机号码绑定，增加账号的安全性\n" + "\u25c6"+"点击完善资料\n"
				+ "6."+"任务奖杯\n" + "\u25c6"+"在平台中，可完成新手任务和日常任务。新手任务一次性完成，日常任务每天可以重复完成，晚上0时清零。完成任务可以获得任务奖励。\n"
				+ "\u25c6"+"在完成一系列比赛行为和平台行为之后，可以获得一些奖杯，同时获得金豆奖励或者称号。\n" + "7."+"查看奖品\n"
				+ "\u25c6"+"可在包裹中查看自己已经获得的奖品。";
		vta = new Vector<>();
		scroll = new ScrollView(context);
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
		// Scroll area is 76% of the screen width and 400 scaled units high, for example 1280 px
		// wide with nScaled 1.5 gives 972 by 600.
		int width = (int) (0.76f * WinTestActivity.screenWidth);
		int height = (int) (400 * nScaled);
		scroll.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		textview = new TextView(context);
		// TextView.setTextSize(float) takes scaled pixels, so the 16 is scaled twice: by nScaled
		// and by the system font scale.
		textview.setTextSize(16 * nScaled);
		textview.setTextColor(Color.WHITE);
	}

	@Override
	public void init() {
		try {
			// If any createImage call throws, the remaining loads, button positions and scroll
			// attachment are all skipped, leaving later fields null.
			title_a = UtilKit.ScaledBitmap(createImage("/help/page2_title3.png"));
			title_q = UtilKit.ScaledBitmap(createImage("/help/page2_title1.png"));
			title_h = UtilKit.ScaledBitmap(createImage("/help/page2_title2.png"));
			title_g = UtilKit.ScaledBitmap(createImage("/help/page2_title4.png"));
			title_bg = UtilKit.ScaledBitmap(createImage("/help/page2_titlebg.png"));
			l_help = UtilKit.ScaledBitmap(createImage("/help/page2_namebz.png"));
			quests = new ButtonFrame(
					createImage("/help/page2_bt_01a.png"),
					createImage("/help/page2_bt_01b.png"),
					null);
			help = new ButtonFrame(
					createImage("/help/page2_bt_02a.png"),
					createImage("/help/page2_bt_02b.png"),
					null);
			awardabout = new ButtonFrame(
					createImage("/help/page2_bt_03a.png"),
					createImage("/help/page2_bt_03b.png"),
					null);
			gameabout = new ButtonFrame(
					createImage("/help/page2_bt_04a.png"),
					createImage("/help/page2_bt_04b.png"),
					null);
			back = new ButtonFrame(
					createImage("/button_pic/tools_bt_01a.png"),
					createImage("/button_pic/tools_bt_01b.png"),
					null);
			// Refills the lists now that the references are real, so clean recycles the loaded
			// objects instead of the nulls added in the constructor.
			fillResList();
			// Right-aligns back with a 30-unit margin: screenWidth 1280, nScaled 1 and a 100 px
			// button give x = 1150.
			back.setButtonPos((int) (WinTestActivity.screenWidth - 30 * nScaled - back.getWidth()), (int) (527 * nScaled), false);
			// The four tab buttons sit 180 scaled units apart on one row at y 530.
			quests.setButtonPos((int) (170 * nScaled), (int) (530 * nScaled), false);
			help.setButtonPos((int) (350 * nScaled), (int) (530 * nScaled), false);
			awardabout.setButtonPos((int) (530 * nScaled), (int) (530 * nScaled), false);
			gameabout.setButtonPos((int) (710 * nScaled), (int) (530 * nScaled), false);

			vta = UtilKit.splitStringArray(ta, 30);

			addToLayout(scroll);
			modifyViewPos(scroll, (int) (130 * nScaled), (int) (110 * nScaled));
			// The TextView gets its first parent here; a tab switch later moves it into a fresh
			// ScrollView.
			scroll.addView(textview);
			textview.setText(text_q);
			// title_x is worked out from title_a's width and used for all four titles.
			title_x = (WinTestActivity.screenWidth - title_a.getWidth()) / 2;
			title_bg_x = (WinTestActivity.screenWidth - title_bg.getWidth())
					/ 2;
			state = 0;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		// Entries can be null (see fillResList), hence the check before recycle.
		for (int i = 0; i < resBMP.size(); i++) {
			if (resBMP.get(i) != null) {
				resBMP.get(i).recycle();
			}
		}
		for (int i = 0; i < resButton.size(); i++) {
			if (resButton.get(i) != null) {
				resButton.get(i).clean();
			}
		}
		// Detaches the TextView so the next init can add it again; Android throws if a view that
		// already has a parent is added.
		scroll.removeAllViews();
		textview.setText("");
	}

	@Override
	public void paint(Canvas canvas) {
		drawImage(canvas, title_bg, title_bg_x, (int) (26 * nScaled));
		// l_help is placed at fixed pixel offsets, not scaled by nScaled.
		drawImage(canvas, l_help, 35, 50);
		drawTitleAndContent(canvas);
		quests.onPaint(canvas);
		help.onPaint(canvas);
		awardabout.onPaint(canvas);
		gameabout.onPaint(canvas);
		back.onPaint(canvas);

	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if (isUpIn(quests, x, y)) {
			// Clearing and then setting the text swaps the TextView content before the view is
			// moved.
			textview.setText("");
			state = 0;
			textview.setText(text_q);
			// Removing the TextView from the old ScrollView is required before scroll.addView
			// below, which would throw while it still has a parent.
			scroll.removeAllViews();
			scroll = new ScrollView(getContext());
			scroll.setVerticalScrollBarEnabled(false);
			scroll.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
			int width = (int) (WinTestActivity.screenWidth * 0.76f);
			int height = (int) (400 * nScaled);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
			scroll.setLayoutParams(layoutParams);
			addToLayout(scroll);
			modifyViewPos(scroll, (int) (130 * nScaled), (int) (110 * nScaled));
			scroll.addView(textview);

		} else if (isUpIn(help, x, y)) {
			textview.setText("");
			state = 1;
			textview.setText(text_h);
			scroll.removeAllViews();
			scroll = new ScrollView(getContext());
			scroll.setVerticalScrollBarEnabled(false);
			scroll.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
			int width = (int) (WinTestActivity.screenWidth * 0.76f);
			int height = (int) (400 * nScaled);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
			scroll.setLayoutParams(layoutParams);
			addToLayout(scroll);
			modifyViewPos(scroll, (int) (130 * nScaled), (int) (110 * nScaled));
			scroll.addView(textview);
		} else if (isUpIn(awardabout, x, y)) {
			// Tabs 2 and 3 empty the TextView and reset the scroll position; their text is drawn
			// on the canvas by drawTitleAndContent instead.
			scroll.scrollTo(0, 0);
			textview.setText("");
			state = 2;
		} else if (isUpIn(gameabout, x, y)) {
			scroll.scrollTo(0, 0);
			textview.setText("");
			state = 3;
		} else if (isUpIn(back, x, y)) {
			// Clears the text before switching away; flipToLastView hands control to the shared
			// view switcher.
			textview.setText("");
			WinTestActivity.mSwitchView.flipToLastView();
		}

	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		// Every button receives the down and move events, not just the one hit, so each can update
		// its own pressed state.
		quests.doActionDown(x, y);
		help.doActionDown(x, y);
		awardabout.doActionDown(x, y);
		gameabout.doActionDown(x, y);
		back.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		quests.doActionMove(x, y);
		help.doActionMove(x, y);
		awardabout.doActionMove(x, y);
		gameabout.doActionMove(x, y);
		back.doActionMove(x, y);
	}

	/**
	 * Returns false for hidden buttons without touching them; visible buttons get setState(0)
	 * before the hit test.
	 */
	private boolean isUpIn(ButtonFrame bf, int x, int y) {
		boolean isIn = false;
		if (bf.getVisible()) {
			bf.setState(0);
			isIn = bf.isInside(x, y);
		}
		return isIn;
	}

	private void drawTitleAndContent(Canvas canvas) {
		switch (state) {
		case 0: {
			drawImage(canvas, title_q, title_x, (int) (45 * nScaled));
			break;
		}
		case 1: {
			drawImage(canvas, title_h, title_x, (int) (45 * nScaled));
			break;
		}
		case 2: {
			drawImage(canvas, title_a, title_x, (int) (45 * nScaled));
			// Rows are 30 scaled units apart starting at 150 with a 25-unit font: row i = 2 draws
			// at (2 × 30 + 150) × nScaled = 210 × nScaled.
			for (int i = 0; i < vta.size(); i++) {
				drawString(canvas, vta.elementAt(i), Color.WHITE,
						(float) (135 * nScaled),
						(float) ((i * 30 + 150) * nScaled),
						(float) (25 * nScaled));
			}
			break;
		}

		case 3: {
			drawImage(canvas, title_g, title_x, (int) (45 * nScaled));
			// Same row layout as tab 2, one row per tg entry, so the three entries occupy y 150,
			// 180 and 210 scaled.
			for (int i = 0; i < tg.length; i++) {
				drawString(canvas, tg[i], Color.WHITE,
						(float) (135 * nScaled),
						(float) ((i * 30 + 150) * nScaled),
						(float) (25 * nScaled));
			}
			break;
		}
		}
	}

	/**
	 * Clears first so repeated calls replace the entries instead of adding duplicates that clean
	 * would release twice.
	 */
	private void fillResList() {
		resBMP.clear();
		resButton.clear();
		resBMP.add(title_a);
		resBMP.add(title_g);
		resBMP.add(title_h);
		resBMP.add(title_q);
		resBMP.add(l_help);
		resButton.add(awardabout);
		resButton.add(back);
		resButton.add(gameabout);
		resButton.add(help);
		resButton.add(quests);
	}

}
