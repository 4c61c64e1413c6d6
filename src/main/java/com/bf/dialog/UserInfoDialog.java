/*
 * Paints a user-profile dialog onto a canvas. A left column shows the account, nickname, title,
 * match count, win rate and phone-binding status. A right panel changes with the state field:
 * head, nickname, title, phone, password, fill info or create password. resInit loads bitmaps,
 * builds the buttons, reads earned titles from winner_cup.xml and calls getInfo, whose HTTP reply
 * fills in the shown values. Touches go through doActionDown, doActionMove and doActionUp:
 * dragging the left bar and letting go makes barMoveAuto and choseState pick a state, and handler
 * then adds that state's edit or scroll views. Save, bind, next and OK run editCheck, then send
 * the change and refresh when the reply reports success.
 */
package com.bf.dialog;

import static com.jy.win.WinTestActivity.param_Scaled;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.common.ButtonFrame;
import com.bf.common.HttpFrame;
import com.bf.common.JYPlatform;
import com.bf.common.Login;
import com.bf.common.MD5;
import com.bf.common.UtilKit;
import com.bf.common.Validator;
import com.bf.io.LocalAccountRecorder;
import com.jy.win.WinTestActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.EncodingUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A dialog whose look is drawn entirely by dialogPaint; only the edit boxes, check boxes and
 * scroll views are real child views, and handler places them per state.
 */
public class UserInfoDialog extends BaseDialog {

	// 状态常量
	public static final int STATE_HEAD = 0;// 头像
	public static final int STATE_NICKNAME = 1;// 修改昵称
	public static final int STATE_TITLE = 2;// 设置称号
	public static final int STATE_BINDTEL = 3;//绑定手机
	public static final int STATE_MODIFYPWD = 4;// 修改密码
	public static final int STATE_FILLINFO = 5;//完善用户信息
	public static final int STATE_CREATEPWD = 6;//创建密码
	
	/**
	 * Accepted three-digit prefixes for an 11-digit phone number; editCheck in STATE_BINDTEL
	 * parses the first three digits and rejects the number when arraysContains finds none of these
	 * values.
	 */
	private static final int[] NumberSegment = new int[]{
		130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 150, 151, 152, 153, 155, 
		156, 157, 158, 159, 180, 182, 185, 186, 187, 188, 189	
	};
	
	/**
	 * Set from field 8 of the getInfo reply, where any value other than "0" means bound; it picks
	 * the yes/no icon, which of the bind and unbind buttons stays visible, and whether resInit
	 * reports task 104.
	 */
	public boolean isBindTel = false;// 是否绑定手机
	
	/**
	 * Holds one of the STATE_ constants; choseState, doActionUp, resInit and getInfo change it,
	 * while dialogPaint, drawState, editCheck, refreshButtonFrame and handler all branch on it, so
	 * they must share the same numbering.
	 */
	public int state = STATE_HEAD;// 默认状态
	
	/**
	 * Captured from user_name when Next passes in STATE_FILLINFO, then sent to registOnWin and
	 * stored with LocalAccountRecorder after a successful registration.
	 */
	public String userID;// 用户的账号（完善用户信息）
	
	/**
	 * Vertical offset of the highlight bar in unscaled units; barMove eases it toward the finger,
	 * dialogPaint compares it against 158 or 234 to choose the bar image and place, and getInfo
	 * resets it to 0.
	 */
	private float bar_pos = 150;// 滚动条位置
	private int bg_w, bg_h;// 背景的宽高
	/**
	 * True while no bar drag is active: barMove with flag true clears it when a touch lands in the
	 * left column, which lets doActionUp start barMoveAuto, and the snap thread sets it back to
	 * true when it ends.
	 */
	boolean mflag = true;
	/**
	 * When true, resInit opens on STATE_NICKNAME instead of STATE_HEAD, the head button gets no
	 * set icon, and dialogPaint uses the 234 threshold and the short bar only.
	 */
	boolean headClose = false;
	/**
	 * Count of running snap threads; each thread increments it at start and decrements it at the
	 * end, and doActionDown and barMoveAuto keep clearing move_buf until it is back to 0, so a new
	 * movement waits for the old thread to stop.
	 */
	private volatile int bufthcount;// 正在运行的滚动线程数
	
	/**
	 * Gender choices for STATE_FILLINFO; Next maps male checked to sex 0 and anything else to 1.
	 */
	public CheckBox male,female;

	/**
	 * Boxes reused across states: pwd_old, pwd_new and pwd_newr for STATE_MODIFYPWD, pwd_new and
	 * pwd_newr again for STATE_CREATEPWD, user_name for STATE_FILLINFO and tel_edit for
	 * STATE_BINDTEL. They are created once and only added to or removed from layout afterwards.
	 */
	public EditText pwd_old, pwd_new, pwd_newr,user_name,tel_edit;// 修改密码
	
	public EditText nickname_new;// 昵称修改

	/**
	 * One TitleItem per earned title in the order getTitles read them; clicks unmark every item
	 * before marking one, and getInfo marks the item whose text equals the server's current title.
	 */
	private Vector<TitleItem> itemVect;// 称号View集合
	private ScrollView title_scroll;// 称号内容

	private ScrollView head_scroll;// 头像内容
	private HeadBoard headBoard;// 头像板
	private LinearLayout title_container;// 称号容器

	/**
	 * Head buttons, head_count slots long; slots 0 to 3 hold the default heads made in resInit and
	 * later slots are filled by initHead as titles unlock heads, so unfilled entries stay null and
	 * every loop over the array skips nulls.
	 */
	private ButtonFrame[] bf_heads;// 头像按钮
	/**
	 * Index into bf_heads of the chosen head, not the head id; saveHead translates it through
	 * titleheads when that slot holds a title head id.
	 */
	public int current_head;
	
	public int head_count = 7;
	/**
	 * Number of filled bf_heads slots; starts at 4, grows by one in initHead and is reset to 4 in
	 * resClear, so a reopened dialog rebuilds the same default slots before unlocking title heads
	 * again.
	 */
	public int active_head_count = 4;
	public Vector<String> titiles;// 称号列表
	/**
	 * Maps a bf_heads index to a title head id set by initHead; 0 means the slot is a default head
	 * whose id equals its index.
	 */
	public int[] titleheads;// 对应的头像id
	/**
	 * Placeholder texts drawn until the getInfo reply arrives; cleanTemp restores them.
	 */
	public String currentChoseTitle = "称号(读取中...)", currentTitle = "暂无称号";
	public String currentNickName = "昵称(读取中...)";
	/**
	 * Parsed from field 5 of the getInfo reply; setNum turns it into digit bitmaps.
	 */
	public int matchCount = 0;//场数
	/**
	 * Masked phone number drawn in STATE_BINDTEL when bound; getInfo rebuilds it from the first
	 * three and last three characters of field 8.
	 */
	public String bindtelnum = "159*****163";
	public int sex = 0;//用户输入的性别
	
	
	/**
	 * canDoNext is set by the reply to the user_name focus-loss check and gates the Next button;
	 * move_buf keeps the snap thread looping and is cleared to stop it.
	 */
	private volatile boolean canDoNext,move_buf;
	public ButtonFrame bf_head;// 头像
	private ButtonFrame bf_bind;// 邦定按钮
	private ButtonFrame bf_unbind;// 解除绑定
	private ButtonFrame bf_save;// 保存信息
	private ButtonFrame bf_next;//下一步
	private ButtonFrame bf_ok;//确定
	private ButtonFrame bf_close;// 退出
	
	/**
	 * Copy of WinTestActivity.nScaled; dialogPaint scales the canvas by it, and touch code divides
	 * raw coordinates by it to reach drawing units.
	 */
	private float scale;
	/**
	 * Win rate as a percentage truncated to two decimals by getInfo; being static, it is shared by
	 * every instance.
	 */
	public static float winPercent = 0; // 胜率
	
	//图片资源
	private Bitmap bmp_barL, bmp_barS, bmp_fillinfo, bmp_info_fill, bmp_hook, bmp_bg, bmp_info_cpd;
	private Bitmap bmp_winPercent, bmp_matchCount, bmp_yes, bmp_bindTel, bmp_no, bmp_modifyPWD;
	private Bitmap bmp_setBlue, bmp_setRed, bmp_info_head, bmp_info_key, bmp_info_nickname,
			bmp_info_tel, bmp_info_title;
	/**
	 * Digit bitmaps in display order, rebuilt by setNum and drawn 23 units apart.
	 */
	private Vector<Bitmap> vct_winPercent, vct_matchCount;// 数字素材
	private Loading loading;// 加载提示

	/**
	 * Builds the views that live as long as the dialog: edit boxes, check boxes, the title and
	 * head scroll views and the loading dialog. Bitmaps and buttons are only made in resInit,
	 * which dialogPaint and the touch handlers depend on having run.
	 */
	public UserInfoDialog(Context context) {
		super(context);
		this.setCancelable(true);
		Window win = this.getWindow();
		// A transparent window background lets the painted background bitmap give the dialog its
		// visible shape.
		win.setBackgroundDrawable(new ColorDrawable(0));

		scale = WinTestActivity.nScaled;
		vct_matchCount = new Vector<Bitmap>();
		vct_winPercent = new Vector<Bitmap>();

		pwd_old = new EditText(context);
		pwd_new = new EditText(context);
		pwd_newr = new EditText(context);
		user_name = new EditText(context);
		tel_edit = new EditText(context);
		nickname_new = new EditText(context);
		
		loading = new Loading(context);
		
		// 创建称号栏
		title_scroll = new ScrollView(context);
		title_container = new LinearLayout(context);
		itemVect = new Vector<UserInfoDialog.TitleItem>();

		title_container.setOrientation(LinearLayout.VERTICAL);
		title_scroll.setVerticalScrollBarEnabled(false);
		// title_container gets one TitleItem per earned title from getTitles; the scroll view
		// around it is what handler adds to layout for STATE_TITLE.
		title_scroll.addView(title_container);
		
		// 创建头像栏
		head_scroll = new ScrollView(context);
		head_scroll.setVerticalScrollBarEnabled(false);
		headBoard = new HeadBoard(context);
		head_scroll.addView(headBoard);
		
		// 设置字体颜色
		pwd_old.setHintTextColor(0xffdddddd);
		pwd_new.setHintTextColor(0xffdddddd);
		pwd_newr.setHintTextColor(0xffdddddd);
		user_name.setHintTextColor(0xffdddddd);
		tel_edit.setHintTextColor(0xffdddddd);
		nickname_new.setHintTextColor(0xffdddddd);
		
		// 设置编辑框显示信息
		pwd_old.setHint("请输入旧密码");
		pwd_new.setHint("请输入新密码");
		pwd_newr.setHint("请再次输入");
		user_name.setHint("请输入用户名");
		tel_edit.setHint("请输入号码");
		nickname_new.setHint("请输入昵称");
		
		titiles = new Vector<String>();

		// 文字大小
		pwd_old.setTextSize(20 * scale * param_Scaled);
		pwd_new.setTextSize(20 * scale * param_Scaled);
		pwd_newr.setTextSize(20*scale*param_Scaled);
		user_name.setTextSize(20*scale*param_Scaled);
		nickname_new.setTextSize(20*scale*param_Scaled);
		tel_edit.setTextSize(20*scale*param_Scaled);

		// 不显示密码
		pwd_old.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwd_new.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwd_newr.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		bf_heads = new ButtonFrame[head_count];
		
		male = new CheckBox(context);
		female = new CheckBox(context);
		male.setText("男");
		male.setTextSize(20*scale*param_Scaled);
		male.setTextColor(Color.GRAY);
		male.setChecked(true);
		
		female.setText("女");
		female.setTextColor(Color.GRAY);
		female.setTextSize(20*scale*param_Scaled);

		// Clicking either box toggles itself and, through CheckListener, the other one too;
		// starting with only male checked therefore keeps exactly one checked.
		male.setOnClickListener(new CheckListener());
		female.setOnClickListener(new CheckListener());
		
		// When user_name loses focus the name is sent, GB2312-encoded, to a check request and
		// canDoNext is set from the reply; Next refuses until this reply has set it to true.
		user_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					// 检查用户名是否重复
					String url = "";
					try {
						url = "http://203.0.113.10:5002/2.0jk/check.asp?userid="
								+java.net.URLEncoder.encode(user_name.getText().toString(), "gb2312");
						UtilKit.pt("用户名:"+user_name.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// url stays empty only when encoding threw; then no request is made and
					// canDoNext keeps its previous value.
					if(!url.equals("")){
						new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, new Handler(){
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);

								// The reply is read from its fourth character on and "0" there
								// passes. Example: "31|0" leaves "0" and allows Next, while "31|1"
								// leaves "1" and shows the name-taken toast.
								if(((String)msg.obj).substring(3).equals("0")) {
									UtilKit.pt("通过用户名认证");
									canDoNext = true;
								}else{
									WinTestActivity.mSwitchView.showToast("该用户名已存在");
									canDoNext = false;
								}
							}
						}).startService();
					}
				}
			}
		});

	}
	
	/**
	 * Repaints the whole dialog each frame: background, left bar, left-column values and set
	 * icons, then the state panel through drawState, and the close button last so it stays on top.
	 */
	@Override
	public void dialogPaint(Canvas canvas) {
		super.dialogPaint(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// From here on coordinates are in unscaled layout units, each multiplied only by
		// param_Scaled.
		canvas.scale(scale, scale);
		
		// Clears what the previous frame left, since the window background is transparent.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		drawImage(canvas, bmp_bg, 0, 0);

		// 滚动条
		if (!headClose) {
			// With the head row shown, a bar_pos above 158 * param_Scaled draws the short bar at
			// bar_pos; otherwise the long bar sits fixed at 75 to cover the head area. With
			// headClose the short bar is kept at 235 or lower.
			if (bar_pos > 158 * param_Scaled) {
				drawImage(canvas, bmp_barS, 20 * param_Scaled, bar_pos
						* param_Scaled);
			} else {
				drawImage(canvas, bmp_barL, 20 * param_Scaled, 75
						* param_Scaled);
			}
		} else {

			if (bar_pos > 234 * param_Scaled) {
				drawImage(canvas, bmp_barS, 20 * param_Scaled, bar_pos
						* param_Scaled);
			} else {
				drawImage(canvas, bmp_barS, 20 * param_Scaled, 235
						* param_Scaled);
			}
		}

		// 头像
		bf_head.onPaint(canvas);
		// The head's set icon is red only while the head panel is active; it is chosen after
		// onPaint, so a change shows on the next paint.
		if (!headClose) {
			if (state == STATE_HEAD) {
				bf_head.setRDIcon(bmp_setRed, false);
			} else {
				bf_head.setRDIcon(bmp_setBlue, false);
			}
		}

		drawString(canvas, "用户信息", Color.WHITE, 320 * param_Scaled,
				40 * param_Scaled, 30 * param_Scaled);

		// 账号
		if(null != WinTestActivity.userid){
			if(WinTestActivity.userid.length()>3){
				drawString(canvas, WinTestActivity.userid, Color.BLACK, 50
						* param_Scaled, 207 * param_Scaled, 30 * param_Scaled);
			}else{
				drawString(canvas, "游客", Color.BLACK, 50 * param_Scaled,
						207 * param_Scaled, 30 * param_Scaled);
			}
		}

		// 昵称
		drawString(canvas, currentNickName, Color.RED, 50 * param_Scaled,
				257 * param_Scaled, 30 * param_Scaled);

		// 称号
		drawString(canvas, currentTitle, Color.RED, 50 * param_Scaled,
				310 * param_Scaled, 30 * param_Scaled);

		// 数字

		// 场数
		
		drawImage(canvas, bmp_matchCount, 50 * param_Scaled, 345 * param_Scaled);
		// Digits start at x 200 and step 23 units, in the order setNum left in the vector.
		for (int i = 0; i < vct_matchCount.size(); i++) {
			drawImage(canvas, vct_matchCount.elementAt(i), (200 + i * 23)
					* param_Scaled, 345 * param_Scaled);
		}

		// 获胜率
		
		drawImage(canvas, bmp_winPercent, 50 * param_Scaled, 400 * param_Scaled);
		for (int i = 0; i < vct_winPercent.size(); i++) {
			drawImage(canvas, vct_winPercent.elementAt(i), (200 + i * 23)
					* param_Scaled, 400 * param_Scaled);
		}

		// 绑定手机
	
		drawImage(canvas, bmp_bindTel, 50 * param_Scaled, 450 * param_Scaled);
		if (isBindTel) {
			drawImage(canvas, bmp_yes, 200 * param_Scaled, 450 * param_Scaled);
		} else {
			drawImage(canvas, bmp_no, 200 * param_Scaled, 450 * param_Scaled);
		}
		
		// bNiming switches the last row between the fill-info and change-password labels, matching
		// choseState's choice of STATE_FILLINFO or STATE_MODIFYPWD for that row.
		if(WinTestActivity.bNiming){
			drawImage(canvas, bmp_fillinfo, 50 * param_Scaled, 505 * param_Scaled);
		}else{
			drawImage(canvas, bmp_modifyPWD, 50 * param_Scaled, 505 * param_Scaled);
			
		}

		// CheckBox
		// 昵称
		if (state == STATE_NICKNAME) {
			drawImage(canvas, bmp_setRed, 260 * param_Scaled, 250 * param_Scaled);
		} else {
			drawImage(canvas, bmp_setBlue, 260 * param_Scaled,
					250 * param_Scaled);
		}

		// 称号
		if (state == STATE_TITLE) {
			drawImage(canvas, bmp_setRed, 260 * param_Scaled, 303
					* param_Scaled);
		} else {
			drawImage(canvas, bmp_setBlue, 260 * param_Scaled,
					303 * param_Scaled);
		}

		// 绑定手机
		if (state == STATE_BINDTEL) {
			drawImage(canvas, bmp_setRed, 260 * param_Scaled, 450 * param_Scaled);
		} else {
			drawImage(canvas, bmp_setBlue, 260 * param_Scaled,
					450 * param_Scaled);
		}

		// 修改密码
		if (state == STATE_MODIFYPWD | state == STATE_FILLINFO | state == STATE_CREATEPWD) {
			drawImage(canvas, bmp_setRed, 260 * param_Scaled, 505 * param_Scaled);
		} else {
			drawImage(canvas, bmp_setBlue, 260 * param_Scaled,
					505 * param_Scaled);
		}
		
		drawState(canvas);
		
		// A bNiming user sees the fill-in prompt on every panel except the two registration steps.
		if (WinTestActivity.bNiming && state != STATE_FILLINFO && state != STATE_CREATEPWD) {
			drawString(canvas, "请完善用户信息", Color.RED, 450 * param_Scaled, 280
					* param_Scaled, 30 * param_Scaled);
		}

		
		
		bf_close.onPaint(canvas);
	}
	
	/**
	 * Paints the right panel for the current state. Most panels draw nothing when bNiming is set,
	 * while STATE_FILLINFO and STATE_CREATEPWD draw regardless, since only that path reaches them.
	 * Edit boxes are real views added by handler; this method only draws labels, the panel image
	 * and the state's button.
	 */
	private void drawState(Canvas canvas) {
		switch (state) {
		
		case STATE_HEAD:
			if(!headClose && !WinTestActivity.bNiming){
				drawImage(canvas, bmp_info_head, 495 * param_Scaled, 90
						* param_Scaled);
				bf_save.onPaint(canvas);
			}
			break;
			
		case STATE_NICKNAME:
			if(!WinTestActivity.bNiming){
				drawImage(canvas, bmp_info_nickname, 495 * param_Scaled, 90
						* param_Scaled);
				drawString(canvas, "请在金游大厅进行修改", Color.RED,
						380 * param_Scaled, 180 * param_Scaled, 30 * param_Scaled);
				bf_save.onPaint(canvas);
			}
			break;
			
		case STATE_TITLE:
			if(!WinTestActivity.bNiming){
				// With no earned titles the panel shows two hint lines instead of the list image,
				// and no save button is drawn.
				if (titiles.size() == 0) {// 没有称号
					drawString(canvas, "您还没有称号", Color.RED, 380 * param_Scaled,
							200 * param_Scaled, 30 * param_Scaled);
					drawString(canvas, "您可以在奖杯系统中获得称号", Color.RED,
							380 * param_Scaled, 250 * param_Scaled, 30 * param_Scaled);
				} else {// 显示称号
					drawImage(canvas, bmp_info_title, 495 * param_Scaled, 90
							* param_Scaled);
					bf_save.onPaint(canvas);
				}
			}
			break;
			
		case STATE_BINDTEL:

			if(!WinTestActivity.bNiming){
				drawImage(canvas, bmp_info_tel, 495 * param_Scaled, 90
						* param_Scaled);
				if (isBindTel) {

					drawString(canvas, "你已绑定号码为", Color.GRAY, 380
							* param_Scaled, 180 * param_Scaled, 30 * param_Scaled);
					drawString(canvas, bindtelnum, Color.RED, 600
							* param_Scaled, 180 * param_Scaled, 25 * param_Scaled);
					drawString(canvas, "的手机，解除绑定将......", Color.GRAY, 380
							* param_Scaled, 220 * param_Scaled, 30 * param_Scaled);
					bf_unbind.onPaint(canvas);
				} else {
					drawString(canvas, "手机号码", Color.GRAY, 380 * param_Scaled,
							200 * param_Scaled, 25 * param_Scaled);
					drawString(canvas, "手机绑定可以更好的保护你的账号，", Color.GRAY,
							380 * param_Scaled, 290 * param_Scaled, 25 * param_Scaled);
					drawString(canvas, "也方便我们发放奖品，请认真填写。", Color.GRAY,
							380 * param_Scaled, 335 * param_Scaled, 25 * param_Scaled);
					bf_bind.onPaint(canvas);
				}
			}
			
			
			break;


		case STATE_MODIFYPWD:
			
			if(!WinTestActivity.bNiming){
				
				drawImage(canvas, bmp_info_key, 495 * param_Scaled, 90
						* param_Scaled);
				drawString(canvas, "旧密码", Color.GRAY, 380 * param_Scaled, 180
						* param_Scaled, 30 * param_Scaled);
				drawString(canvas, "6-16位英文数字", Color.RED, 480 * param_Scaled,
						260 * param_Scaled, 30 * param_Scaled);
				drawString(canvas, "新密码", Color.GRAY, 380 * param_Scaled, 320
						* param_Scaled, 30 * param_Scaled);
				drawString(canvas, "重复", Color.GRAY, 380 * param_Scaled, 400
						* param_Scaled, 30 * param_Scaled);
				bf_save.onPaint(canvas);
			}
			
			break;
			
		case STATE_FILLINFO:
			drawImage(canvas, bmp_info_fill, 495 * param_Scaled, 90
					* param_Scaled);
			drawString(canvas, "用户名", Color.GRAY, 380 * param_Scaled, 180
					* param_Scaled, 30 * param_Scaled);
			drawString(canvas, "昵称", Color.GRAY, 380 * param_Scaled, 260
					* param_Scaled, 30 * param_Scaled);
			bf_next.onPaint(canvas);
			
			break;
			
		case STATE_CREATEPWD:
			drawImage(canvas, bmp_info_cpd, 495 * param_Scaled, 90
					* param_Scaled);
			drawString(canvas, "新密码", Color.GRAY, 380 * param_Scaled, 180
					* param_Scaled, 30 * param_Scaled);
			drawString(canvas, "重复", Color.GRAY, 380 * param_Scaled, 320
					* param_Scaled, 30 * param_Scaled);
			drawString(canvas, "6-16位英文数字", Color.RED, 380 * param_Scaled, 400
					* param_Scaled, 30 * param_Scaled);
			bf_ok.onPaint(canvas);
			break;
		}	
	}

	/**
	 * On finger up, first lets a bar drag snap, then tests the buttons in a fixed order so only
	 * the first hit acts, then handles head or title picks for the current state. Each button
	 * branch resets its button to state 0 before acting.
	 */
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		barMoveAuto(x, y);
		// A failed editCheck returns at once, which also skips the head and title pick code below.
		if (bf_bind.isInside(x, y, true)) {
			bf_bind.setState(0);

			if(!editCheck())return;
			
			bondTel();

		} else if (bf_unbind.isInside(x, y, true)) {
			bf_unbind.setState(0);
			unbondTel();

		} else if (bf_save.isInside(x, y, true)) {
			bf_save.setState(0);
			
			if(!editCheck())return;

			// Save acts by state; STATE_BINDTEL and the registration states have their own
			// buttons.
			if (state == STATE_NICKNAME) {
				saveNickname();
			} else if (state == STATE_TITLE) {
				saveTilte();
			} else if (state == STATE_MODIFYPWD) {
				savePWD();
			} else if (state == STATE_HEAD) {
				saveHead();
			}
		}else if(bf_close.isInside(x, y, true)){
			bf_close.setState(0);
			cancel();
		}else if (bf_next.isInside(x, y, true)) {
			bf_next.setState(0);
			
			// canDoNext turns true only after the name-check reply accepts the name; until then
			// Next is refused with a toast.
			if(!canDoNext){
				WinTestActivity.mSwitchView.showToast("正在检测用户名或者用户名已存在");
				return;
			}
			
			if(!editCheck())return;
			
			doNext();
			
			// The form is read before clearEditText empties the boxes: male checked gives sex 0,
			// otherwise 1.
			if(male.isChecked()){
				sex = 0;
			}else{
				sex = 1;
			}
			
			userID = user_name.getText().toString();
			currentNickName = nickname_new.getText().toString();
			
			bf_next.setState(0);
			// Moves to the password step: clearEditText removes the name views now, and the posted
			// message makes handler add pwd_new and pwd_newr for STATE_CREATEPWD.
			state = STATE_CREATEPWD;
			
			clearEditText();
			refreshButtonFrame();
			handler.sendEmptyMessage(state);
			
		}else if (bf_ok.isInside(x, y, true)) {
			bf_ok.setState(0);
			
			if(!editCheck())return;
			
			if(!pwd_new.getText().toString().equals(pwd_newr.getText().toString())){
				
				WinTestActivity.mSwitchView.showToast2("用户名和密码不一致");
				
			}else{
				
				// The OK button registers only in STATE_CREATEPWD.
				if(state != STATE_CREATEPWD)return;
				

				loading.showDialog();
				
				MD5 md = new MD5();
				// The new password is passed through md.getMD5ofStr with a fixed suffix, the same
				// way savePWD prepares passwords for loginType 1.
				String pw = md.getMD5ofStr(pwd_new.getText().toString() + "<PASSWORD_SALT>");
				
				Handler mh = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						
						String result = (String)msg.obj;
						
						loading.closeDialog();
						
						// Replies are matched with contains: "31|0" is success, "31|1" a taken
						// name, "31|2" an already finished registration. On success the match
						// server is told to refresh, the account is stored locally with
						// LoginDialog.encrypt of the plain password, this dialog closes, autoLogin
						// is set, task 103 is reported and touristLogin runs.
						if (result.contains("31|0")) {
							// 通知服务器
							WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData();
							
							// 记录本地账号
							LocalAccountRecorder.getInstance().insertData(userID, LoginDialog.encrypt(pwd_new.getText().toString()));
							LocalAccountRecorder.getInstance().setLocalDataToMem();
							
							WinTestActivity.mSwitchView.userInfoDialog.cancel();
							WinTestActivity.loginDialog.autoLogin = true;
							
							WinTestActivity.mSwitchView.mMatchServerThread.sendTaskFinish((byte)103);
							Login.getInstance().touristLogin();
							
						}else if(result.contains("31|1")){
							
							WinTestActivity.mSwitchView.showToast2("用户名已存在");
							
						}else if(result.contains("31|2")){
							
							WinTestActivity.mSwitchView.showToast2("已完成注册，请重新登录");
							
						}else{
							WinTestActivity.mSwitchView.showToast("注册失败!result="+result);
						}
					}
					
				};
				//注册用户信息
				JYPlatform.getInstance().registOnWin(userID, pw, currentNickName, sex, mh);
				
			}
			
		}

		// Runs on every up event, even after a button acted, so a tap inside the panel area also
		// updates the head or title choice.
		switch (state) {
		// 头像
		case STATE_HEAD:

			// Raw coordinates divided by scale match the unscaled drawing space; the box from 350
			// to 800 across and 195 to 440 down, times param_Scaled, is the panel area.
			int cellX = (int) (x / scale);// 对应比例的坐标
			int cellY = (int) (y / scale);

			if (cellX > 350 * param_Scaled && cellX < 800 * param_Scaled) {
				if (cellY > 195 * param_Scaled && cellY < 440 * param_Scaled) {

					// When a head is hit, every head is first reset to type 0 and the hit one then
					// gets 48, leaving a single selected frame; current_head is updated by
					// HeadBoard's own touch handling.
					for (int i = 0; i < head_count; i++) {

						if (bf_heads[i] != null) {

							if (bf_heads[i].isInside(cellX, cellY, true)) {

								for (int k = 0; k < head_count; k++) {
									if (bf_heads[k] != null)
										bf_heads[k].setType(0);
								}

								bf_heads[i].setType(48);
							}
						}
					}
				}
			}
			break;
		// 称号
		case STATE_TITLE:

			cellX = (int) (x / scale);// 对应比例的坐标
			cellY = (int) (y / scale);

			if (cellX > 350 * param_Scaled && cellX < 800 * param_Scaled) {
				if (cellY > 195 * param_Scaled && cellY < 440 * param_Scaled) {
					// Rows are 40 units tall starting at 195, and the first i whose bottom edge
					// lies below the touch picks titiles[i-1]. Example with param_Scaled 1: cellY
					// 250 is not under 235 for i=1 but is under 275 for i=2, so the second title
					// is chosen. A touch below the last row picks nothing.
					for (int i = 1; i < titiles.size() + 1; i++) {

						if (cellY < (195 + i * 40) * param_Scaled) {
							currentChoseTitle = titiles.elementAt(i - 1);
							break;
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles finger down: stops any running snap thread, lets barMove with flag true decide
	 * whether the touch starts a bar drag, then passes the event to every button so it can show
	 * its pressed image.
	 */
	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		
		// Keeps clearing move_buf until every snap thread has left its loop and lowered bufthcount
		// to 0.
		while(bufthcount != 0)
			move_buf = false;
		
		barMove(x, y, true);
		
		bf_bind.doActionDown(x, y, true);
		bf_unbind.doActionDown(x, y, true);
		bf_save.doActionDown(x, y, true);
		bf_close.doActionDown(x, y, true);
		bf_next.doActionDown(x, y, true);
		bf_ok.doActionDown(x, y, true);
	}

	/**
	 * Passes mflag as the flag, so once a down inside the left column has cleared mflag, moves
	 * skip the column test and keep dragging even outside it.
	 */
	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		
		barMove(x, y, mflag);
		
		bf_bind.doActionMove(x, y, true);
		bf_unbind.doActionMove(x, y, true);
		bf_save.doActionMove(x, y, true);
		bf_close.doActionMove(x, y, true);
		bf_next.doActionMove(x, y, true);
		bf_ok.doActionMove(x, y, true);
	}

	/**
	 * Restores the left-column texts to their loading placeholders.
	 */
	public void cleanTemp() {

		currentChoseTitle = "称号(读取中...)";
		currentTitle = "暂无称号";
		currentNickName = "昵称(读取中...)";

	}
	
	/**
	 * Empties every edit box and keeps only the first child of layout, removing the views handler
	 * added for a panel. Handler adds without removing, so this must run before the next state's
	 * views are added or boxes would be added twice.
	 */
	private void clearEditText() {
		pwd_new.setText("");
		pwd_newr.setText("");
		pwd_old.setText("");
		
		nickname_new.setText("");
		tel_edit.setText("");
		user_name.setText("");
		
		// Only removes when there is something past the first child, so an empty panel is left as
		// it is.
		if(layout.getChildCount()>1){
			layout.removeViews(1, layout.getChildCount()-1);
		}
	}
	
    /**
     * Eases bar_pos toward the touch. With flag true, a touch outside the left column, x from 20
     * to 324 * scale * param_Scaled, is ignored, and one inside clears mflag so later moves and
     * the up event treat it as a drag.
     */
    private void barMove(int x, int y, boolean flag) {

    	if (flag) {
    		if(x>=20 && x<=324*scale*param_Scaled){
    			mflag = false;
    		}else{
    			return;
    		}
    	}
    	
		// 584 * scale * param_Scaled - 20 is the lower edge; touches below it leave bar_pos
		// unchanged, and raw y below 127 snaps the bar to 0.
		if (y > 584 * scale * param_Scaled - 20) {
			return;
		} else {
			if (y < 127) {
				bar_pos = 0;
			} else {

				// The raw y is brought to unscaled units and moved up 30; the bar then covers a
				// fifth of the gap per call. Example with scale and param_Scaled 1: y 330 gives
				// target 300, so from bar_pos 150 the bar moves to 180, then 204, and so on.
				float y_buf = y;
				y_buf = (y_buf / scale / param_Scaled) - 30;
				
				float buf = Math.abs(y_buf - bar_pos);
				
				// Within 5 units the bar stops moving and move_buf is cleared, which ends the snap
				// thread's loop.
				if(buf>=5){
					bar_pos += (y_buf - bar_pos)/5;
				}else{
					
					move_buf = false;
					
				}

				
				
			}

		}

    }
    
    /**
     * After a drag, when mflag is false, starts a thread that every 50 ms calls choseState for the
     * release y to set state and get a target, moves the bar toward it through barMove, updates
     * the buttons and asks handler to add the state's views. It stops when barMove clears move_buf
     * or the target is 0, then sets mflag back to true.
     */
    private void barMoveAuto(int x, int y){
    	
    	if(mflag == false){
    		
    		move_buf = true;
    		
    		// Any earlier snap thread is stopped first by clearing move_buf until the count
    		// reaches zero; move_buf is then set again for the new thread.
    		while(bufthcount != 0){
    			move_buf = false;
    		}
    		
    		move_buf = true;
    		
    		new Thread(new Runnable(){
    			
    			int move_y;
    			
    			@Override
				public void run() {
    				
    				bufthcount++;
    				
    				while(move_buf){
    					
    					// choseState also posts -1 to handler, so each step clears the panel views
    					// before the state's message adds them again.
    					move_y = choseState(y);

    					// x 50 lies inside the left column, so barMove's column test passes.
    					barMove(50, move_y, true);
        				refreshButtonFrame();
        				handler.sendEmptyMessage(state);

        				// A target of 0 comes from the head row; barMove has already set bar_pos
        				// to 0 for it, so the thread ends after one step.
        				if(move_y == 0){
        					break;
        				}
    					
    					try {
    						
							Thread.sleep(50);
							
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    				}

    				// Letting mflag go back to true lets the next down event test the column
    				// again.
    				mflag = true;
    				
    				bufthcount--;
				}
    		}).start();
    	}
    	
    }

	/**
	 * Sets button visibility by state number: save for 0, 1, 2 and 4; bind and unbind for 3 when
	 * not bNiming; next for 5; OK for 6. bNiming then hides save, and in state 3 only the button
	 * matching isBindTel stays visible.
	 */
	private void refreshButtonFrame() {

		bf_save.setVisible(state == 0 | state == 4 | state == 1 | state == 2);
		bf_bind.setVisible(state == 3 && !WinTestActivity.bNiming);
		bf_unbind.setVisible(state == 3 && !WinTestActivity.bNiming);
		bf_next.setVisible(state == 5);
		bf_ok.setVisible(state == 6);
		
		if(WinTestActivity.bNiming){
			
			bf_save.setVisible(false);// 游客不能选择头像、昵称与称号
		}
		
		if (state == 3) {
			
			if (isBindTel) {
				bf_bind.setVisible(false);
			} else {
				bf_unbind.setVisible(false);
			}
		}
		
	}

	/**
	 * Built with the default constructor, so it runs on the thread that created the dialog; the
	 * snap thread and reply handlers post here to change views. Each state message adds that
	 * state's views to layout at scaled positions and -1 clears them; it adds without removing, so
	 * callers clear first.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case STATE_TITLE:
				if(!WinTestActivity.bNiming){
					
					addToLayout(title_scroll, (int)(350*scale*param_Scaled), (int)(170*scale*param_Scaled), (int)(430*scale*param_Scaled), (int)(260*scale*param_Scaled));
				
				}
				break;
			
			case STATE_HEAD:
				if(!WinTestActivity.bNiming){
					
					addToLayout(head_scroll, (int)(350*scale*param_Scaled), (int)(165*scale*param_Scaled), (int)(430*scale*param_Scaled), (int)(260*scale*param_Scaled));
				
				}
				
				break;
				
			case STATE_BINDTEL:
				if(!WinTestActivity.bNiming){
					
					if(!isBindTel){
						addToLayout(tel_edit, (int)(480*scale*param_Scaled), (int)(170*scale*param_Scaled), (int)(290*scale*param_Scaled), (int)(80*scale*param_Scaled));
					}
				
				}
				break;
				
			case STATE_MODIFYPWD:
				if(!WinTestActivity.bNiming){
					addToLayout(pwd_old, (int)(470*scale*param_Scaled), (int)(150*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
					addToLayout(pwd_new, (int)(470*scale*param_Scaled), (int)(280*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
					addToLayout(pwd_newr, (int)(470*scale*param_Scaled), (int)(360*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
				}
				break;

			case STATE_FILLINFO:
				addToLayout(user_name, (int)(470*scale*param_Scaled), (int)(150*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
				addToLayout(nickname_new, (int)(470*scale*param_Scaled), (int)(230*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
				addToLayout(male, (int)(420*scale*param_Scaled), (int)(310*scale*param_Scaled), -2, -2);
				addToLayout(female, (int)(620*scale*param_Scaled), (int)(310*scale*param_Scaled), -2, -2);
				break;
				
			case STATE_CREATEPWD:
					addToLayout(pwd_new, (int)(470*scale*param_Scaled), (int)(150*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
					addToLayout(pwd_newr, (int)(470*scale*param_Scaled), (int)(280*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
				
				break;

				
			case -1:
				clearEditText();
				break;
			}
		};
	};

	/**
	 * Maps a release y to a menu row in unscaled units, sets state for rows that have a panel, and
	 * returns the scaled y the bar should snap to. Under 197 is head with target 0; 247 to 296
	 * nickname; 297 to 352 title; 457 to 510 bind phone; 511 and up fill info for bNiming, else
	 * change password. The other rows keep the old state. Example with scale 1: y 320 gives
	 * STATE_TITLE and 311.
	 */
	private int choseState(int y) {
		// Posting -1 first makes handler remove the previous state's views before the new state's
		// message adds its own.
		handler.sendEmptyMessage(-1);
		int result = 0;
		// Row is the touch y divided by both scale factors, the same units the drawing code uses.
		int row = (int)(y/scale/param_Scaled);//获取当前行
		
		if(row<197){
			state = STATE_HEAD;
		}else if(row<247){
			result = (int)(209*scale*param_Scaled);
		}else if(row<297){
			state = STATE_NICKNAME;
			result = (int)(260*scale*param_Scaled);
		}else if(row<353){
			state = STATE_TITLE;
			result = (int)(311*scale*param_Scaled);
		}else if(row<401){
			result = (int)(367*scale*param_Scaled);
		}else if(row<457){
			result = (int)(415*scale*param_Scaled);
		}else if(row<511){
			state = STATE_BINDTEL;
			result = (int)(471*scale*param_Scaled);
		}else{
			if(WinTestActivity.bNiming){
				state = STATE_FILLINFO;
			}else{
				state = STATE_MODIFYPWD;
			}
			result = (int)(524*scale*param_Scaled);
		}
		return result;
	}

	/**
	 * 读取称号列表
	 */
	private void getTitles() {
		// Reads winner_cup.xml from app storage, or else from external storage, converting it from
		// GB2312 to UTF-8. A SAX handler remembers the last element name and the last id and color
		// seen. Each non-blank title whose id and color pass getShowNickname is added to titiles,
		// may unlock a head, and gets a TitleItem. Errors are printed, and the lists keep whatever
		// was added before them.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			InputStream is;
			try {
				is = context.openFileInput("winner_cup.xml");
			} catch (FileNotFoundException e) {
				// 内部存储没有时从SD卡读取GB2312编码的文件
				InputStream fis = new FileInputStream(new File(Environment.getExternalStorageDirectory()
						+ "/bfdyj/winner_cup.xml"));
				// available() sizes the buffer for the whole file, which is then read in one call.
				int len = fis.available();
				byte[] buffer = new byte[len];
				fis.read(buffer);
				String str = EncodingUtils.getString(buffer, "GB2312");
				fis.close();
				is = new ByteArrayInputStream(str.getBytes("UTF-8"));
			}
			
			sp.parse(is, new DefaultHandler(){
				
				int color;
				int id;
				String name;
				
				@Override
				public void startElement(String uri, String localName, String qName,
						Attributes attributes) throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					name = qName;
				}
				
				@Override
				public void characters(char[] ch, int start, int length) throws SAXException {
					super.characters(ch, start, length);
					
					// Text is matched against the last start tag, so whitespace after an id or
					// color end tag still arrives under that name; this is why blank text is
					// skipped before parseInt.
					if(name.equals("id")){
						String tmp = new String(ch, start, length);
						if(tmp.trim().length()>0 && !tmp.equals("") && !tmp.equals(" ")){
							id = Integer.parseInt(tmp);
						}
					}
					
					if(name.equals("color")){
						String tmp = new String(ch, start, length);
						if(tmp.trim().length()>0 && !tmp.equals("") && !tmp.equals(" ")){
							color = Integer.parseInt(tmp);
						}
					}
					
					if(name.equals("title")){
						String tmp = new String(ch, start, length);
						if(tmp.trim().length()>0 && !tmp.equals("") && !tmp.equals(" ")){
							UtilKit.pt("title="+tmp+"id="+id+"color="+color);
							
							// 只添加已获得的称号
							if(WinTestActivity.mSwitchView.getShowNickname(id, color)){
								System.out.println("tmp="+tmp);
								titiles.add(tmp);
								
								try {
									activeTitleHead(tmp);
								} catch (IOException e) {
									e.printStackTrace();
								}
								
								TitleItem item = new TitleItem(getContext(), tmp, false);
								// Clicking a title unmarks every item, marks this one and stores
								// its text in currentChoseTitle for saveTilte.
								item.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										for (TitleItem titleItem : itemVect) {
											titleItem.setChosed(false);
										}
										TitleItem chosen = (TitleItem) v;
										currentChoseTitle = chosen.getText();
										chosen.setChosed(true);
									}
								});
								itemVect.add(item);
								title_container.addView(item);
							}
						}
					}
				}
			});
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据称号开启对应的头像
	 */
	private void activeTitleHead(String title) throws IOException {
		// Three specific titles unlock head ids 100, 102 and 101; any other title unlocks nothing.
		if(title.equals("狮王")){
			initHead(100);
		}else if(title.equals("连胜王")){
			initHead(102);
		}else if(title.equals("全能王")){
			initHead(101);
		}
	}

	/**
	 * 添加一个称号头像
	 */
	private void initHead(int headid) throws IOException {
		// Adds a button for the unlocked head at the next free slot and records its id in
		// titleheads at the same index. It relies on resInit having made titleheads and the four
		// default heads before getTitles runs.
		active_head_count++;
		
		StringBuffer sb = new StringBuffer("/head/");
		if(WinTestActivity.mSelfPlayer.m_sex == 0){
			sb.append("male/");
		}else{
			sb.append("female/");
		}
		sb.append("player_head");
		
		// The image path joins the sex folder, player_head and the head id, the same pattern
		// resInit uses for default heads.
		bf_heads[active_head_count - 1] = new ButtonFrame(
				createImage(sb.toString() + headid + ".png"),
				createImage(sb.toString() + headid + ".png"),
				createImage("/userInfoDialog_pic/choose_box.png"));
		// Position comes from the new slot count n: x is 26 + (n % 4 - 1) * 100 and y is (n / 4) *
		// 93 + 13, times nScale. Example: the first unlock makes n 5, giving x 26 and y 106, the
		// first place of the second row.
		bf_heads[active_head_count - 1].setButtonPos(26 * nScale + (active_head_count % 4 - 1) * 100 * nScale,
				(int) (active_head_count / 4f) * 93 * nScale + 13 * nScale, false);
		bf_heads[active_head_count - 1].setRDIcon(createImage("/userInfoDialog_pic/choose_hook.png"), false);
		
		titleheads[active_head_count - 1] = headid;
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Builds everything that needs bitmaps, in an order later steps depend on: loading dialog and
	 * task reports, bitmaps, buttons, titleheads and default heads, number digits, dialog size,
	 * the title list that may add heads, the selected head, then getInfo. An IOException while
	 * loading any image stops the rest and is only printed.
	 */
	@Override
	public void resInit() {
		super.resInit();

		try {
			
			loading.setStyle(Loading.STYLE_SMALL);
			loading.showDialog();
			// Back on the loading dialog closes it and cancels this dialog too, so the user can
			// leave while a reply is pending; returning false lets the key event go on.
			loading.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					
					if(keyCode == KeyEvent.KEYCODE_BACK){
						if(loading.isShowing()){
							loading.closeDialog();
						}
						
						if(WinTestActivity.mSwitchView.userInfoDialog.isShowing()){
							WinTestActivity.mSwitchView.userInfoDialog.cancel();
						}
					}
					
					return false;
				}
			});
			
			// Tasks 103 and 102 are reported each time the dialog is set up; isBindTel still holds
			// the last getInfo result here, since the new reply comes later.
			if(!WinTestActivity.bNiming){

				WinTestActivity.mSwitchView.mMatchServerThread.sendTaskFinish((byte)103);
			}

			if(isBindTel){

				WinTestActivity.mSwitchView.mMatchServerThread.sendTaskFinish((byte)104);
			}

			WinTestActivity.mSwitchView.mMatchServerThread.sendTaskFinish((byte)102);
			
			bmp_bg = creatImageWithoutScale("/userInfoDialog_pic/user_info_bg.png");
			bmp_matchCount = creatImageWithoutScale("/userInfoDialog_pic/user_info_01.png");
			bmp_winPercent = creatImageWithoutScale("/userInfoDialog_pic/user_info_02.png");
			bmp_bindTel = creatImageWithoutScale("/userInfoDialog_pic/user_info_03.png");
			bmp_modifyPWD = creatImageWithoutScale("/userInfoDialog_pic/user_info_04.png");
			bmp_fillinfo = creatImageWithoutScale("/userInfoDialog_pic/user_info_05.png");
			bmp_yes = creatImageWithoutScale("/userInfoDialog_pic/user_info_y.png");
			bmp_no = creatImageWithoutScale("/userInfoDialog_pic/user_info_n.png");
			bmp_setBlue = creatImageWithoutScale("/userInfoDialog_pic/setup_icon00.png");
			bmp_setRed = creatImageWithoutScale("/userInfoDialog_pic/setup_icon01.png");
			bmp_info_head = creatImageWithoutScale("/userInfoDialog_pic/user_info_head.png");
			bmp_info_key = creatImageWithoutScale("/userInfoDialog_pic/user_info_key.png");
			bmp_info_nickname = creatImageWithoutScale("/userInfoDialog_pic/user_info_name.png");
			bmp_info_tel = creatImageWithoutScale("/userInfoDialog_pic/user_info_mb.png");
			bmp_info_title = creatImageWithoutScale("/userInfoDialog_pic/user_info_title.png");
			bmp_info_fill = creatImageWithoutScale("/userInfoDialog_pic/user_info_data.png");
			bmp_info_cpd = creatImageWithoutScale("/userInfoDialog_pic/user_info_key2.png");
			bmp_barS = creatImageWithoutScale("/userInfoDialog_pic/user_info_on01.png");
			bmp_barL = creatImageWithoutScale("/userInfoDialog_pic/user_info_on02.png");
			bmp_hook = createImage("/userInfoDialog_pic/choose_hook.png");

			bg_w = bmp_bg.getWidth();
			bg_h = bmp_bg.getHeight();
			
			// bNiming users get a fixed head image; others get the head matching their sex and
			// m_headid.
			if(WinTestActivity.bNiming){
				
				bf_head = new ButtonFrame(creatImageWithoutScale("/head/player_g.png"),
						null, null, true);
			}else{
				String p;
				if(WinTestActivity.mSelfPlayer.m_sex == 0){
					p = "/head/male/player_head";
				}else{
					p = "/head/female/player_head";
				}
				bf_head = new ButtonFrame(creatImageWithoutScale(p+WinTestActivity.mSelfPlayer.m_headid+".png"), null,
						null, true);
			}
			
			
			// headClose skips the set icon and type 16 on the head button.
			if (!headClose) {
				bf_head.setRDIcon(bmp_setBlue, false);
				bf_head.setType(16);
			}
			bf_head.setButtonPos(132, 92);

			
			
			bf_save = new ButtonFrame(creatImageWithoutScale("/userInfoDialog_pic/menu_bt_03a.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_03b.png"),
					null, true);
			
			bf_bind = new ButtonFrame(creatImageWithoutScale("/userInfoDialog_pic/menu_bt_04a.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_04b.png"),
					null, true);
			
			bf_unbind = new ButtonFrame(creatImageWithoutScale("/userInfoDialog_pic/menu_bt_05a.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_05b.png"),
					null, true);
			
			bf_next = new ButtonFrame(creatImageWithoutScale("/userInfoDialog_pic/menu_bt_06a.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_06b.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_06c.png"),
					true);
			
			bf_ok = new ButtonFrame(creatImageWithoutScale("/userInfoDialog_pic/menu_bt_07a.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_07b.png"),
					creatImageWithoutScale("/userInfoDialog_pic/menu_bt_07c.png"),
					true);
			
			// All action buttons share one spot; drawState draws only the one that belongs to the
			// current state.
			bf_save.setButtonPos(495, 450);
			bf_bind.setButtonPos(495, 450);
			bf_unbind.setButtonPos(485, 450);
			bf_next.setButtonPos(495, 450);
			bf_ok.setButtonPos(495, 450);

			bf_close = new ButtonFrame(creatImageWithoutScale("/login_pic/login_ca00.png"),
					creatImageWithoutScale("/login_pic/login_ca01.png"),
					null, true);
			bf_close.setButtonPos(748, 0);
			// Entries stay 0 except where initHead records a title head id.
			titleheads = new int[100];
			
			StringBuffer sb = new StringBuffer("/head/");
			
			if(WinTestActivity.mSelfPlayer.m_sex == 0){
				sb.append("male/");
			}else{
				sb.append("female/");
			}
			
			sb.append("player_head");
			
			// 创建头像
			for (int i = 0; i < active_head_count; i++) {
				// Default heads use their index as head id and sit in one row 100 units apart.
				bf_heads[i] = new ButtonFrame(
						createImage(sb.toString() + i + ".png"),
						createImage(sb.toString() + i + ".png"),
						createImage("/userInfoDialog_pic/choose_box.png"));
				bf_heads[i].setButtonPos(26 * nScale + i * 100 * nScale,
						13 * nScale, false);

				bf_heads[i].setRDIcon(createImage("/userInfoDialog_pic/choose_hook.png"), false);
			}

			// Builds digits from the current values so the left column has numbers before the
			// reply arrives.
			setNum();

			setAttributes((int) (bg_w * scale), (int) (bg_h * scale), 0.50f,
					1f, false);

			refreshButtonFrame();

			// 设置称号
			getTitles();
			
			// 返回原来的头像
			current_head = getTitleHeadIndex(WinTestActivity.mSelfPlayer.m_headid);// 返回头像位置

			if (titiles.size() > 0)
				currentChoseTitle = titiles.elementAt(0);// 设置默认称号
			
			// getTitleHeadIndex gives the slot of a title head, or the id itself for a default
			// head, and that result is used as a bf_heads index.
			if(!WinTestActivity.bNiming){
				// An index past bf_heads falls back to slot 0 and resets the player's head id to
				// 0.
				if(getTitleHeadIndex(WinTestActivity.mSelfPlayer.m_headid)<bf_heads.length){
					
					// 选中该头像
					bf_heads[getTitleHeadIndex(WinTestActivity.mSelfPlayer.m_headid)]
							.setType(48);// 选中
					
				}else{
					
					bf_heads[0].setType(48);// 选中
					
					WinTestActivity.mSelfPlayer.m_headid = 0;
					
					current_head = 0;
					
				}
			}
			
			

			getInfo();// 读取数据
			

			// getInfo has already set STATE_HEAD; headClose overrides it here and adds the
			// nickname box directly instead of through handler.
			if (headClose) {
				
				state = STATE_NICKNAME;
				if(!WinTestActivity.bNiming){
					
					addToLayout(nickname_new, (int)(470*scale*param_Scaled),
							(int)(150*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
					
				}
			} else {
				state = STATE_HEAD;
				handler.sendEmptyMessage(0);
			}
				

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search of titleheads for the id; default ids are not stored, so they fall through and
	 * come back unchanged, which equals their slot. Example: id 101 stored at slot 4 gives 4, and
	 * id 2 gives 2. Looking for 0 matches slot 0.
	 */
	private int getTitleHeadIndex(int headid) {
		for (int i = 0; i < titleheads.length; i++) {
			if (titleheads[i] == headid)
				return i;
		}
		return headid;
	}

	/**
	 * Requests the profile. bNiming users, or users without a stored pw, ask with utype 2 by
	 * number id and have their numbers reset to zero first; others ask with utype 1 and
	 * LoginDialog.getPW. Without waiting for the reply it clears the boxes, sets STATE_HEAD with
	 * bar_pos 0 and re-adds the head panel.
	 */
	private void getInfo() {

		String url = null;
		if (WinTestActivity.bNiming || WinTestActivity.pw == null || WinTestActivity.pw.equals("")) {
			url = "http://203.0.113.10:5002/2.0jk/uinfo.asp?numberid=" + 
					WinTestActivity.mSelfPlayer.m_numid + "&utype=2";
			winPercent = 0;
			matchCount = 0;
			setNum();
		} else {
			
			url = "http://203.0.113.10:5002/2.0jk/uinfo.asp?numberid=" + 
					WinTestActivity.mSelfPlayer.m_numid + "&pw=" + LoginDialog.getPW() + "&utype=1";
			
		}
		
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url,
				new Handler(){
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						
						loading.closeDialog();
						
						String result = (String)msg.obj;
						
						// After its first three characters the reply is split on "|": field 4
						// title, 5 match count, 6 and 7 for the win rate, 8 the bound phone.
						if(!result.equals("读取失败")){
							
							String[] sp = result.substring(3,
									result.length()).split("\\|");
							
							currentNickName = WinTestActivity.mSelfPlayer.m_nickname;

							if (!sp[4].equals("")) {
								currentTitle = sp[4];

								for (TitleItem item : itemVect) {

									if (item.getText().equals(currentTitle)) {
										item.setChosed(true);
										break;
									}

								}
							}

							// Win rate is field 6 over field 7, truncated to two decimals as a
							// percentage. Example: 2 over 3 is 0.6666, times 10000 is 6666, over
							// 100 is 66.66. A field 7 of "0" gives 0 without dividing.
							matchCount = Integer.valueOf(sp[5]);// 场数

							if(!sp[7].equals("0")){
								winPercent = Float.valueOf(sp[6])
										/ Float.valueOf(sp[7]);// 获胜率
								
								int winPercentTenThousandths =(int) (winPercent*10000);
								winPercent = winPercentTenThousandths/100f;
							}else{
								winPercent = 0;
							}
							
							setNum();// 显示数字
							
							// Field 8 is read only when the reply has it; otherwise isBindTel and
							// bindtelnum keep their old values.
							if(sp.length>8){
								
								if (sp[8].equals("0")) {// 绑定手机
									isBindTel = false;
								} else {
									isBindTel = true;
									// Keeps the first three and last three characters; for an
									// 11-digit value that is digits 1 to 3 and 9 to 11, with five
									// stars between.
									bindtelnum = sp[8].substring(0, 3)+"*****"+sp[8].substring(sp[8].length()-3,sp[8].length());
								}
							}
							
							// bNiming users see their number id in place of a nickname.
							if(WinTestActivity.bNiming){
								currentNickName = ""+WinTestActivity.numid;
							}
							
						}
					};
				}).startService();
		
		
		// Runs immediately after the request starts, before any reply.
		clearEditText();
		
		if(headClose && !WinTestActivity.bNiming){
			
			addToLayout(nickname_new, (int)(470*scale*param_Scaled),
					(int)(150*scale*param_Scaled), (int)(300*scale*param_Scaled), (int)(80*scale*param_Scaled));
			
		}
		
		state = STATE_HEAD;
		bar_pos = 0;
		refreshButtonFrame();
		
		handler.sendEmptyMessage(state);
	}

	/**
	 * Turns matchCount and winPercent into digit bitmaps; an exception while loading any image is
	 * printed and leaves the vectors partly filled.
	 */
	private void setNum() {

		try {
			
			int temp;

			vct_matchCount.removeAllElements();
			temp = matchCount;
			
			// Digits are taken least significant first, so they are reversed below; zero gives no
			// digits in this loop and is added separately.
			while (temp != 0) {
				vct_matchCount.add(creatImageWithoutScale("/num_pic/num01_"
						+ temp % 10 + ".png"));
				temp /= 10;
			}
			
			
			if(matchCount == 0){
				vct_matchCount.add(creatImageWithoutScale("/num_pic/num01_"
						+ "0" + ".png"));
			}
			
			reverseOrder(vct_matchCount);
			//反序一遍
			vct_winPercent.removeAllElements();

			if (winPercent == 0) {
				vct_winPercent.add(creatImageWithoutScale("/num_pic/num01_"
						+ "0" + ".png"));
			} else {
				
				// The integer part is written first, then a "p" image unless it is 100, then one
				// decimal digit, then "h". Example: 66.66 gives 6, 6, p, 6, h; 50.0 gives 5, 0, p,
				// 0, h; 100 gives 1, 0, 0, h.
				temp = (int) winPercent;
				
				int temp2 = temp;
				
				float winPercent_buf = winPercent - temp;
				
				while (temp != 0) {
					vct_winPercent.add(creatImageWithoutScale("/num_pic/num01_"
							+ temp % 10 + ".png"));
					temp /= 10;
				}

				reverseOrder(vct_winPercent);
				
				if(temp2 != 100)
					vct_winPercent.add(creatImageWithoutScale("/num_pic/num01_"
							+ "p" + ".png"));
				
				if(winPercent_buf == 0 && temp2 != 100){
					vct_winPercent.add(creatImageWithoutScale("/num_pic/num01_"
							+ 0 + ".png"));
					winPercent_buf = winPercent_buf*10-(int)(winPercent_buf*10);
				}
				
				// dian limits the decimal part to a single digit.
				int dian = 1;
				
				while(winPercent_buf != 0 && dian>0){
					vct_winPercent.add(creatImageWithoutScale("/num_pic/num01_"
							+ (int)(winPercent_buf*10) + ".png"));
					winPercent_buf = winPercent_buf*10-(int)(winPercent_buf*10);
					dian--;
				}
				vct_winPercent.add(creatImageWithoutScale("/num_pic/num01_"
						+ "h" + ".png"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases what resInit built, empties the title lists and their views, and resets
	 * active_head_count to 4 so the next resInit rebuilds the same default slots and unlocks title
	 * heads again.
	 */
	@Override
	public void resClear() {
		super.resClear();
		
		active_head_count = 4;
		titiles.removeAllElements();// 称号
		itemVect.removeAllElements();// item
		title_container.removeAllViews();

		// 清除所有素材
		cleanBitmap(bmp_bg);
		cleanBitmap(bmp_bindTel);
		cleanBitmap(bmp_matchCount);
		cleanBitmap(bmp_modifyPWD);
		cleanBitmap(bmp_no);
		cleanBitmap(bmp_setBlue);
		cleanBitmap(bmp_setRed);
		cleanBitmap(bmp_winPercent);
		cleanBitmap(bmp_yes);
		cleanBitmap(bmp_barL);
		cleanBitmap(bmp_barS);
		cleanBitmap(bmp_info_key);
		cleanBitmap(bmp_info_head);
		cleanBitmap(bmp_info_nickname);
		cleanBitmap(bmp_info_tel);
		cleanBitmap(bmp_info_title);
		cleanBitmap(bmp_hook);
		cleanBitmap(bmp_fillinfo);
		cleanBitmap(bmp_info_fill);
		cleanBitmap(bmp_info_cpd);

		cleanButton(bf_head);
		cleanButton(bf_save);
		cleanButton(bf_bind);
		cleanButton(bf_unbind);
		cleanButton(bf_close);
		cleanButton(bf_next);
		cleanButton(bf_ok);

		for (ButtonFrame head : bf_heads) {
			cleanButton(head);
		}

		for (Bitmap bmp : vct_matchCount) {
			cleanBitmap(bmp);
		}

		for (Bitmap bmp : vct_winPercent) {
			cleanBitmap(bmp);
		}

		vct_matchCount.removeAllElements();
		vct_winPercent.removeAllElements();
	}
	
	/**
	 * Toggles the opposite box on every click; the clicked box has already toggled itself.
	 */
	class CheckListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			if(v.equals(male)){
				female.setChecked(female.isChecked()?false:true);
			}else if(v.equals(female)){
				male.setChecked(male.isChecked()?false:true);
			}
			
		}}

	/**
	 * 绑定手机
	 */
	private void bondTel() {
		// Sends tel_edit's text with the number id and stored password through commit, which
		// refreshes on success; task 104 is reported as soon as the request starts, not after the
		// reply.
		String tel = tel_edit.getText().toString();
		
		String url = "http://203.0.113.10:5002/2.0jk/btel.asp?numberid="
				+ WinTestActivity.numid + "&pw=" + LoginDialog.getPW()
				+ "&tel=" + tel;
		commit(url);
		
		WinTestActivity.mSwitchView.mMatchServerThread.sendTaskFinish((byte)104);
		
	}

	/**
	 * 解绑手机
	 */
	private void unbondTel() {
		// Same flow as bondTel without a phone; a successful reply makes getInfo refresh
		// isBindTel.
		String url = "http://203.0.113.10:5002/2.0jk/dbtel.asp?numberid="
				+ WinTestActivity.numid + "&pw=" + LoginDialog.getPW();
		commit(url);
	}

	/**
	 * 保存昵称
	 */
	private void saveNickname() {
		// loginType 0 checks the nickname with Validator (byte length 4 to 12, no blanks, no
		// special characters) and changes it through JYPlatform, treating a reply containing
		// >0</string> as success. Other login types send it GB2312-encoded by HTTP, need the exact
		// reply 31|0, and also update m_nickname. Both refresh through getInfo.
		final String nickname = nickname_new.getText().toString();// 获取昵称
		
		if(WinTestActivity.loginType == 0){
			
			String content = nickname;
			
			if(!Validator.verifyLengthByBytes(content, 4, 12)){
				WinTestActivity.mSwitchView.showToast("昵称长度不符,请重新输入");
				return;
			}
			
			if(!Validator.verifyNotContainBlank(content)){
				WinTestActivity.mSwitchView.showToast("昵称中不能包含空格");
				return;
			}
			
			if(!Validator.verifyNotContainSpecialCharEx(content)){
				WinTestActivity.mSwitchView.showToast("昵称中不能包含特殊字符");
				return;
			}
			
			JYPlatform.getInstance().modifyNicknameOnJY(WinTestActivity.userid, nickname, new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					String result = (String) msg.obj;
					
					if (result.contains(">0</string>")) {
						
						WinTestActivity.mSwitchView.showToast("修改成功");
						getInfo();
						
					} else {
						WinTestActivity.mSwitchView.showToast("修改失败");
					}
					
				}
			});
			

			
		}else{
			
			String url;
			try {
				url = "http://203.0.113.10:5002/2.0jk/mnickname.asp?numberid="+WinTestActivity.numid
						+"&pw="+LoginDialog.getPW()+
						"&nickname="+java.net.URLEncoder.encode(nickname, "gb2312");
				
				loading.showDialog();

				new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						
						loading.closeDialog();
						
						if(((String)msg.obj).equals("31|0")){
							WinTestActivity.mSwitchView.showToast("修改成功");
							WinTestActivity.mSelfPlayer.m_nickname = nickname;
							getInfo();
							
							WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData();
						}else{
							WinTestActivity.mSwitchView.showToast("修改失败");
						}
					}
				}).startService();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		
		
	}

	/**
	 * 保存称号
	 */
	private void saveTilte() {
		// The local currentTitle shadows the field, so the drawn title changes only when the
		// getInfo reply after commit sets it.
		String currentTitle = currentChoseTitle;
		String url;
		try {
			url = "http://203.0.113.10:5002/2.0jk/mtitle.asp?numberid="+WinTestActivity.numid
					+"&pw="+LoginDialog.getPW()
					+"&title="+java.net.URLEncoder.encode(currentTitle, "gb2312");
			
			commit(url);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 保存密码
	 */
	private void savePWD() {
		// loginType 1 sends both passwords passed through getMD5ofStr with a fixed suffix, and the
		// old one stands in for the pw parameter; loginType 0 sends the plain old and new
		// passwords to modifyPasswordOnJY. On success both store LoginDialog.encrypt of the new
		// password in WinTestActivity.pw and call getInfo. Any other loginType sends nothing.
		if(WinTestActivity.loginType == 1){
			
			MD5 md5 = new MD5();
			final String oldPWD = md5.getMD5ofStr(pwd_old.getText().toString() + "<PASSWORD_SALT>");
			final String newPwd = md5.getMD5ofStr(pwd_new.getText().toString() + "<PASSWORD_SALT>");
			String url = "http://203.0.113.10:5002/2.0jk/mpw.asp?numberid="
					+ WinTestActivity.numid + "&pw=" + oldPWD
					+ "&npw=" + newPwd;
			
				loading.showDialog();
				
				new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						
						loading.closeDialog();
						
						if(((String)msg.obj).equals("31|0")){
							WinTestActivity.mSwitchView.showToast("修改成功");
							
							WinTestActivity.loginDialog.outputList(WinTestActivity.userid);
							// pwd_new is read inside the reply handler, so the box must still hold
							// the new password when the reply arrives; getInfo clears it only
							// afterwards.
							WinTestActivity.pw = LoginDialog.encrypt(pwd_new.getText().toString());

							WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData();
							
							getInfo();
						}else{
							WinTestActivity.mSwitchView.showToast("修改失败");
						}
					}
				}).startService();
				
		}else if(WinTestActivity.loginType == 0){
			
			loading.showDialog();
			
			JYPlatform.getInstance().modifyPasswordOnJY(WinTestActivity.jy_uid, pwd_old.getText().toString(), pwd_new.getText().toString(), new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					
					super.handleMessage(msg);
					
					loading.closeDialog();
					
					String result = (String) msg.obj;
					
					UtilKit.wpt(result);
					
					if(result.contains(">0</string>")){
						
						WinTestActivity.mSwitchView.showToast("修改成功");
						
						WinTestActivity.loginDialog.outputList(WinTestActivity.userid);
						WinTestActivity.pw = LoginDialog.encrypt(pwd_new.getText().toString());
						
						getInfo();
						
					}else{
						WinTestActivity.mSwitchView.showToast("修改失败");
					}
				}
			});
		}
		
	}

	/**
	 * 保存头像
	 */
	private void saveHead() {

		// Turns the chosen slot into a head id, the title head id when titleheads has one and
		// otherwise the slot index, and sends it plus 1 for sex 0 or plus 1001 otherwise. Example:
		// slot 2 for sex 1 sends 1003; a slot holding title head 101 for sex 0 sends 102.
		int commithead;
		if(titleheads[current_head]!=0){
			commithead = titleheads[current_head];
		}else{
			commithead = current_head;
		}
		
		StringBuffer sb = new StringBuffer("http://203.0.113.10:5002/2.0jk/mhead.asp?");
		sb.append("numberid=");
		sb.append(WinTestActivity.numid);
		sb.append("&pw=");
		sb.append(LoginDialog.getPW());
		sb.append("&head=");
		if(WinTestActivity.mSelfPlayer.m_sex == 0){
			sb.append(commithead+1);
		}else{
			sb.append(commithead+1001);
		}

		loading.showDialog();
		
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, sb.toString(), new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				loading.closeDialog();
				
				if(((String)msg.obj).equals("31|0")){
					WinTestActivity.mSwitchView.showToast("修改成功");
					// On success the same id is stored as m_headid, the player boards refresh when
					// they exist, the head image is reloaded and the head panel is added again.
					WinTestActivity.mSelfPlayer.m_headid = (titleheads[current_head]!=0)?titleheads[current_head]:current_head;
					
					if(WinTestActivity.mSwitchView.mWinLogin != null && WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard != null){
						WinTestActivity.mSwitchView.mWinLogin.m_PlayerInfoBoard.refreshHead();
					}
					
					if(WinTestActivity.mSwitchView.mWinMatch != null && WinTestActivity.mSwitchView.mWinMatch.m_MenuRow != null && 
							WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.m_PlayerInfoBoard != null){
						WinTestActivity.mSwitchView.mWinMatch.m_MenuRow.m_PlayerInfoBoard.refreshHead();
					}
					
					byte b = WinTestActivity.mSelfPlayer.m_sex;
					String p;
					try {
						if(b == 0){
							p= "/head/male/player_head";
						}else{
							p= "/head/female/player_head";
						}
						bf_head.setImage(creatImageWithoutScale(p+
								(titleheads[current_head]!=0?titleheads[current_head]:current_head)+".png"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
					WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData();
				}else{
					WinTestActivity.mSwitchView.showToast("修改失败");
				}
			}
		}).startService();
	}

	/**
	 * Shared sender for bind, unbind and title: shows loading, and only the exact reply 31|0
	 * triggers getInfo, a button update and a match-server refresh; anything else shows the
	 * failure toast.
	 */
	private void commit(String url) {
		
		loading.showDialog();
		
		new HttpFrame(WinTestActivity.mSwitchView.mWinActivity, url, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				loading.closeDialog();
				
				if(((String)msg.obj).equals("31|0")){
					WinTestActivity.mSwitchView.showToast("修改成功");
					getInfo();
					refreshButtonFrame();
					WinTestActivity.mSwitchView.mMatchServerThread.sendRefreshData();
				}else{
					WinTestActivity.mSwitchView.showToast("修改失败");
				}
			}


		}).startService();
	}

	private void doNext() {
		// 再次校验输入
		editCheck();
	}

	/**
	 * 校验当前状态下的输入内容
	 */
	private boolean editCheck() {
		// Checks the boxes for the current state, shows the first failing rule and returns false;
		// states without input return true. Byte lengths use GB2312, where each Chinese character
		// counts 2. Example: two Chinese characters are 4 bytes and pass the nickname range of 4
		// to 12, while "abc" is 3 and fails.
		switch (state) {
		
		case STATE_NICKNAME:
			try {
				byte[] b = nickname_new.getText().toString().getBytes("gb2312");
				if(b.length < 4 || b.length > 12){
					WinTestActivity.mSwitchView.showToast2("昵称输入长度不符合");
					return false;
				}
				// Matches a lone whitespace or any text containing whitespace, so a blank anywhere
				// fails.
				if(nickname_new.getText().toString().matches("^(\\s|.*\\s+.*)$")){
					WinTestActivity.mSwitchView.showToast2("昵称中不允许使用空格");
					return false;
				}
				// Allows only common CJK characters, Latin letters and digits.
				if(!nickname_new.getText().toString().matches("^[\u4e00-\u9fa5A-Za-z0-9]+$")){
					WinTestActivity.mSwitchView.showToast2("昵称中不允许使用特殊符号");
					return false;
				}
				return true;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				WinTestActivity.mSwitchView.showToast2("昵称检测异常");
				return false;
			}
			
		case STATE_BINDTEL:
			// Needs exactly 11 characters, each an ASCII digit, and then a first three digits
			// listed in NumberSegment.
			if(tel_edit.getText().toString().length() != 11){
				WinTestActivity.mSwitchView.showToast2("请输入11位数字手机号");
				return false;
			}
			
			byte[] telBytes = tel_edit.getText().toString().getBytes();
			for (int i = 0; i < telBytes.length; i++) {
				if(telBytes[i] < '0' || telBytes[i] > '9'){
					WinTestActivity.mSwitchView.showToast2("请输入11位数字手机号");
					return false;
				}
			}
			
			try {
				int segment = Integer.valueOf(tel_edit.getText().toString().substring(0, 3));
				if(!arraysContains(NumberSegment, segment)){
					WinTestActivity.mSwitchView.showToast2("该号码号段不存在，请检查");
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
			
		case STATE_MODIFYPWD:
			// Rules run in this order, which decides the message shown: empty old password,
			// mismatch, empty new, Chinese, blanks, other non-alphanumeric, then length 6 to 16.
			// Example: "abc12" passes every pattern but fails the length check.
			if(pwd_old.getText().toString().equals("")){
				WinTestActivity.mSwitchView.showToast2("原密码不能为空");
				return false;
			}
			if(!pwd_new.getText().toString().equals(pwd_newr.getText().toString())){
				WinTestActivity.mSwitchView.showToast2("两次密码输入不一致，请检查");
				return false;
			}
			if(pwd_new.getText().toString().length() <= 0){
				WinTestActivity.mSwitchView.showToast2("密码不能为空");
				return false;
			}
			
			Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher matcher = pat.matcher(pwd_new.getText().toString());
			if(matcher.find()){
				WinTestActivity.mSwitchView.showToast2("密码不能带有中文");
				return false;
			}
			if(pwd_new.getText().toString().matches("^(\\s|.*\\s+.*)$")){
				WinTestActivity.mSwitchView.showToast2("密码中不能带有空格");
				return false;
			}
			if(!pwd_new.getText().toString().matches("^[A-Za-z0-9]+$")){
				WinTestActivity.mSwitchView.showToast2("密码中不能带有特殊字符");
				return false;
			}
			if(pwd_new.getText().toString().length() >= 6 && pwd_new.getText().toString().length() <= 16){
				return true;
			}
			WinTestActivity.mSwitchView.showToast2("密码长度必须为6-16位");
			return false;
			
		case STATE_FILLINFO:
			// The account name must be 4 to 10 GB2312 bytes of CJK, letters or digits; the
			// nickname then gets the same rules as STATE_NICKNAME.
			String username = user_name.getText().toString();
			if(username.length() <= 0){
				WinTestActivity.mSwitchView.showToast2("账号不能为空");
				return false;
			}
			try {
				byte[] ub = username.getBytes("gb2312");
				if(ub.length < 4 || ub.length > 10){
					WinTestActivity.mSwitchView.showToast2("账号必须大于4位字符小于10位字符，中文占2个字符");
					return false;
				}
				if(username.matches("^(\\s|.*\\s+.*)$")){
					WinTestActivity.mSwitchView.showToast2("账号中不能带有空格");
					return false;
				}
				if(!username.matches("^[\u4e00-\u9fa5A-Za-z0-9]+$")){
					WinTestActivity.mSwitchView.showToast2("账号中不能带有特殊字符");
					return false;
				}
				
				byte[] b = nickname_new.getText().toString().getBytes("gb2312");
				if(b.length < 4 || b.length > 12){
					WinTestActivity.mSwitchView.showToast2("昵称输入长度不符合");
					return false;
				}
				if(nickname_new.getText().toString().matches("^(\\s|.*\\s+.*)$")){
					WinTestActivity.mSwitchView.showToast2("昵称中不允许使用空格");
					return false;
				}
				if(!nickname_new.getText().toString().matches("^[\u4e00-\u9fa5A-Za-z0-9]+$")){
					WinTestActivity.mSwitchView.showToast2("昵称中不允许使用特殊符号");
					return false;
				}
				return true;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				WinTestActivity.mSwitchView.showToast2("检测异常");
				return false;
			}
			
		case STATE_CREATEPWD:
			// Same rules as STATE_MODIFYPWD without the old-password check.
			if(!pwd_new.getText().toString().equals(pwd_newr.getText().toString())){
				WinTestActivity.mSwitchView.showToast2("两次密码输入不一致，请检查");
				return false;
			}
			if(pwd_new.getText().toString().length() <= 0){
				WinTestActivity.mSwitchView.showToast2("密码不能为空");
				return false;
			}
			
			Pattern pat2 = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher matcher2 = pat2.matcher(pwd_new.getText().toString());
			if(matcher2.find()){
				WinTestActivity.mSwitchView.showToast2("密码不能带有中文");
				return false;
			}
			if(pwd_new.getText().toString().matches("^(\\s|.*\\s+.*)$")){
				WinTestActivity.mSwitchView.showToast2("密码中不能带有空格");
				return false;
			}
			if(!pwd_new.getText().toString().matches("^[A-Za-z0-9]+$")){
				WinTestActivity.mSwitchView.showToast2("密码中不能带有特殊字符");
				return false;
			}
			if(pwd_new.getText().toString().length() >= 6 && pwd_new.getText().toString().length() <= 16){
				return true;
			}
			WinTestActivity.mSwitchView.showToast2("密码长度必须为6-16位");
			return false;
			
		default:
			return true;
		}
	}

	/**
	 * Linear scan; an empty array gives false.
	 */
	private boolean arraysContains(int[] values, int n) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == n)
				return true;
		}
		return false;
	}

	/**
	 * View inside head_scroll that draws the head buttons and handles touches in its own
	 * coordinates, without the scale division doActionUp uses.
	 */
	class HeadBoard extends View {

		public HeadBoard(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			int height;
			
			// Height is (head_count % 4 + 1) rows of 80 units, or 180 when that count times 70 is
			// under 180. Example: head_count 7 gives 4, and 4 * 70 = 280 is not under 180, so the
			// height is 320 units times the scale; the width stays 430.
			if((head_count%4 + 1) * 70*scale*param_Scaled< 180*scale*param_Scaled){
				
				height = (int) (180*scale*param_Scaled);
				
			}else{
				height = (int) ((head_count%4 + 1) * 80*scale*param_Scaled);
			}

			setMeasuredDimension((int) (430*scale*param_Scaled), height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			for (ButtonFrame button : bf_heads) {
				if (button != null)
					button.onPaint(canvas);
			}

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				for (ButtonFrame button : bf_heads) {
					if (button != null)
						button.doActionDown((int) event.getX(),
								(int) event.getY());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				for (ButtonFrame button : bf_heads) {
					if (button != null)
						button.doActionMove((int) event.getX(),
								(int) event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:

				// On up the previously chosen head goes back to type 0, the hit one gets 48, and
				// current_head becomes the hit index; only the first hit counts.
				for (int i = 0; i < bf_heads.length; i++) {
					if (bf_heads[i] != null) {
						if (bf_heads[i].isInside((int) event.getX(),
								(int) event.getY())) {
							bf_heads[current_head]
									.setType(0);
							bf_heads[i].setType(48);
							current_head = i;
							break;
						}
					}
				}

				break;
			}
			// Consuming every event keeps the rest of the gesture coming to this view.
			return true;
		}

	}

	/**
	 * 称号对象
	 */
	class TitleItem extends View {

		/**
		 * isChosed makes draw paint a grey background and the hook image before the text.
		 */
		private boolean isChosed;// 是否被选中
		private String text;// 显示文字

		public TitleItem(Context context, String text, boolean isChosed) {
			super(context);
			setChosed(isChosed);
			setText(text);
			// Full width and 40 * nScale tall, matching the 40-unit rows that doActionUp uses to
			// find a title.
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					(int) (40 * nScale)));
		}

		public void draw(Canvas canvas) {
			super.draw(canvas);

			if (isChosed == true) {
				drawRect(canvas, 0xffdbdddf, 0, 0, getWidth(), getHeight());// 背景
				drawImage(canvas, bmp_hook, nScale * 50, 0);// 选中标记
			}

			// 显示称号
			drawString(canvas, text, Color.GRAY, nScale * 150, nScale * 16,
					nScale * 28);

		}

		public void setChosed(boolean isChosed) {
			this.isChosed = isChosed;
		}

		public boolean isChosed() {
			return isChosed;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

	}
	
	/**
	 * Non-bNiming users without a stored password get a password prompt instead of this dialog: OK
	 * passes the text to checkPW, the negative button calls showRebind, and the neutral one just
	 * closes. The dialog's own show runs only when bNiming is set or pw is present.
	 */
	public void show() {
		
		if(!WinTestActivity.bNiming && (WinTestActivity.pw == null || WinTestActivity.pw.equals(""))){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

			builder.setTitle("请输入密码!");

			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.VERTICAL);

			TextView text = new TextView(getContext());
			text.setText("以下功能需要记录当前用户密码才能进入，请输入密码");

			final EditText edit = new EditText(getContext());
			edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			ll.addView(text);
			ll.addView(edit);

			builder.setView(ll);

			builder.setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					WinTestActivity.msgManager.showRebind();
				}
			});
			builder.setNeutralButton("返回", null);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					WinTestActivity.mSwitchView.mMatchServerThread.checkPW(edit.getText()
							.toString());
					return;
				}
			});

			Dialog dialog = builder.create();// 创建
			dialog.show();
			
		}else{
			
			super.show();
			
		}
		
	}

}
