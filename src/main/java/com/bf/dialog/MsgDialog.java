/*
 * Draws a message box on a Canvas: a scaled background image, text laid out by text_style, and one
 * or two image buttons chosen by style. resInit loads the images, sizes the dialog from the
 * background and positions the buttons, so style must be set before it runs. dialogPaint then
 * draws, and the doAction methods route touches to the buttons. A release inside a button calls
 * one of the empty hooks that a subclass overrides, and drawSysButton adds platform Buttons that
 * call the same hooks.
 */
package com.bf.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.bf.common.ButtonFrame;
import com.bf.common.UtilKit;

import java.util.Vector;

/**
 * 消息框对话
 *
 */
public class MsgDialog extends BaseDialog {
    /**
     * Selects which ButtonFrames resInit positions and dialogPaint draws; any other value gets no
     * button.
     */
    public static final int STYLE_BUTTON_OK = 0x01;
    public static final int STYLE_BUTTON_YES = 0x02;
    public static final int STYLE_BUTTON_YES_NO = 0x03;
    public static final int STYLE_BUTTON_NET_SET = 0x04;
    /**
     * 自动换行
     */
    public static final int STYLE_TEXT_AUTO = 0x00;
    /**
     * 分行居中
     */
    public static final int STYLE_TEXT_CENTER = 0x01;

    private ButtonFrame bf_ok;
    private ButtonFrame bf_y;
    private ButtonFrame bf_n;
    private ButtonFrame bf_set;

    public int style;
    public int text_style;
    public String text;
    public int width;
    public int height;
    private Bitmap dialogBg;
    /**
     * Top of every button row, at 65 percent of the background height, e.g. 195 for a 300-pixel
     * background.
     */
    int btn_pos_y;

    public static final int STYLE_TEXT_ONLY = 0;

    public MsgDialog(Context context, int screenWidth, int screenHeight) {
        super(context);
    }

    @Override
    public void resInit() {
        try {
            // Width and height are the scaled background's, so every position below scales with
            // it.
            dialogBg = UtilKit.ScaledBitmap(createImage("/dialog_pic/mes_bg.png"));

            width = dialogBg.getWidth();
            height = dialogBg.getHeight();
            setAttributes(width, height, 0.5f, 1f, false);

            bf_ok = new ButtonFrame(createImage("/dialog_pic/mes_bt00a.png"),
                    createImage("/dialog_pic/mes_bt00b.png"), null);

            bf_y = new ButtonFrame(createImage("/dialog_pic/mes_bt03a.png"),
                    createImage("/dialog_pic/mes_bt03b.png"), null);

            bf_n = new ButtonFrame(createImage("/dialog_pic/mes_bt04a.png"),
                    createImage("/dialog_pic/mes_bt04b.png"), null);

            bf_set = new ButtonFrame(createImage("/dialog_pic/mes_bt02a.png"),
                    createImage("/dialog_pic/mes_bt02b.png"), null);

            btn_pos_y = (int) (height * 0.65f);

            // All four button images are loaded whatever the style, but only those of the current
            // style get a position. YES_NO centres sit at 5/18 and 13/18 of the width, e.g. 100
            // and 260 on a 360-pixel background.
            switch (style) {
                case STYLE_BUTTON_OK:
                    bf_ok.setButtonPos(width / 2 - bf_ok.getWidth() / 2,
                            btn_pos_y, false);
                    break;
                case STYLE_BUTTON_YES:
                    bf_y.setButtonPos(width / 2 - bf_y.getWidth() / 2,
                            btn_pos_y, false);
                    break;
                case STYLE_BUTTON_YES_NO:
                    bf_y.setButtonPos(width * 5 / 18 - bf_y.getWidth() / 2,
                            btn_pos_y, false);
                    bf_n.setButtonPos(width * 13 / 18 - bf_n.getWidth() / 2,
                            btn_pos_y, false);
                    break;
                case STYLE_BUTTON_NET_SET:
                    bf_set.setButtonPos(width * 5 / 18 - bf_y.getWidth() / 2,
                            btn_pos_y, false);
                    bf_ok.setButtonPos(width * 13 / 18 - bf_n.getWidth() / 2,
                            btn_pos_y, false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.resInit();
    }

    @Override
    public void dialogPaint(Canvas canvas) {
        super.dialogPaint(canvas);
        drawImage(canvas, dialogBg, 0f, 0f);
        drawText(canvas);

        switch (style) {
            case STYLE_BUTTON_OK:
                bf_ok.onPaint(canvas);
                break;
            case STYLE_BUTTON_YES:
                bf_y.onPaint(canvas);
                break;
            case STYLE_BUTTON_YES_NO:
                bf_y.onPaint(canvas);
                bf_n.onPaint(canvas);
                break;
            case STYLE_BUTTON_NET_SET:
                bf_ok.onPaint(canvas);
                bf_set.onPaint(canvas);
                break;
        }
    }

    /**
     * The font size is a tenth of the dialog height throughout, and the text is always black.
     */
    public void drawText(Canvas canvas) {
        switch (text_style) {
            case STYLE_TEXT_AUTO: {
                if (getStringWidth(text, height / 10) > width * 3 / 5) {//文字自动折行
                    String temp = text;
                    Vector<String> tc = new Vector<String>();
                    int count = 0;
                    do {
                        count = width * 3 / 5 / (height / 10);
                        String t1 = temp.substring(0, count);

                        temp = temp.substring(count, temp.length());
                        tc.add(t1);
                    } while (getStringWidth(temp, height / 10) >= width * 3 / 5);

                    tc.add(temp);

                    int size = tc.size();
                    for (int i = 0; i < size; i++) {
                        // Lines start at a fifth of the width and move up as the count grows: with
                        // height 300 and three lines, y = 75 + 30*(i+1) - 25 gives 80, 110 and
                        // 140.
                        drawString(canvas, tc.elementAt(i), 0xff000000, width / 5, 
                                height / (size + 1) + height / 10 * (i + 1) - 25, height / 10);
                    }
                } else {
                    drawString(canvas, text, 0xff000000, width / 5, height / 3,
                            height / 10);
                }
                break;
            }
            case STYLE_TEXT_CENTER: {
                // Each "/" starts a new line centred on its own width, a tenth of the height apart
                // from a quarter down, e.g. 75, 105 and 135 for height 300.
                String[] tmp = text.split("/");
                int len = tmp.length;
                int x;
                int y;
                for (int i = 0; i < len; i++) {
                    x = (width - getStringWidth(tmp[i], height / 10)) / 2;
                    y = height / 4 + height * i / 10;
                    drawString(canvas, tmp[i], 0xff000000, x, y, height / 10);
                }
                break;
            }
        }
    }

    /**
     * Each resource is checked for null and then set to null, so a second call does nothing beyond
     * super.resClear.
     */
    public void resClear() {
        if (dialogBg != null) {
            dialogBg.recycle();
            dialogBg = null;
        }
        if (bf_y != null) {
            bf_y.clean();
            bf_y = null;
        }
        if (bf_n != null) {
            bf_n.clean();
            bf_n = null;
        }
        if (bf_set != null) {
            bf_set.clean();
            bf_set = null;
        }
        if (bf_ok != null) {
            bf_ok.clean();
            bf_ok = null;
        }
        super.resClear();
    }

    /**
     * The base class sees the release first; then each button is tested on its own, and a release
     * inside one calls its hook.
     */
    protected void doActionUp(int px, int py) {
        super.doActionUp(px, py);
        if (isUpInside(bf_n, px, py))
            doNoUp();
        if (isUpInside(bf_y, px, py))
            doYesUp();
        if (isUpInside(bf_set, px, py))
            doSetUp();
        if (isUpInside(bf_ok, px, py))
            doOKUp();
    }

    /**
     * These hooks do nothing here; both the drawn buttons and the system buttons end in them, so a
     * subclass overrides them to react.
     */
    protected void doYesUp() {

    }

    protected void doNoUp() {

    }

    protected void doSetUp() {

    }

    protected void doOKUp() {

    }

    /**
     * Passes the press to every button still loaded, so each can see where the touch began; the
     * null checks cover buttons already cleared by resClear.
     */
    protected void doActionDown(int px, int py) {
        super.doActionDown(px, py);
        if (bf_n != null) {
            bf_n.doActionDown(px, py);
        }
        if (bf_y != null) {
            bf_y.doActionDown(px, py);
        }
        if (bf_set != null) {
            bf_set.doActionDown(px, py);
        }
        if (bf_ok != null) {
            bf_ok.doActionDown(px, py);
        }

    }

    protected void doActionMove(int px, int py) {
        super.doActionMove(px, py);
        if (bf_n != null) {
            bf_n.doActionMove(px, py);
        }
        if (bf_y != null) {
            bf_y.doActionMove(px, py);
        }
        if (bf_set != null) {
            bf_set.doActionMove(px, py);
        }
        if (bf_ok != null) {
            bf_ok.doActionMove(px, py);
        }
    }

    /**
     * Adds platform buttons in place of the drawn ones, sized by bf_ok, so resInit must have run
     * first. For STYLE_BUTTON_NET_SET it adds set and OK, matching the pair that is drawn.
     */
    public void drawSysButton() {
        // All four Buttons are created and wired, but only those matching style are added.
        Button bOK = new Button(context);
        Button bYes = new Button(context);
        Button bNo = new Button(context);
        Button bSet = new Button(context);
        // 设置相关的监听器
        bOK.setText("确定");
        bOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOKUp();

            }
        });

        bYes.setText("是");
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doYesUp();

            }
        });

        bNo.setText("否");
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNoUp();
            }
        });

        bSet.setText("设置");
        bSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSetUp();
            }
        });
        // 设置按钮在窗口中的位置
        switch (style) {
            case STYLE_BUTTON_OK:
                addToLayout(bOK, width / 2 - bf_ok.getWidth() / 2, btn_pos_y,
                        bf_ok.getWidth(), bf_ok.getHeight());
                break;
            case STYLE_BUTTON_YES:
                addToLayout(bYes, width / 2 - bf_ok.getWidth() / 2, btn_pos_y,
                        bf_ok.getWidth(), bf_ok.getHeight());
                break;
            case STYLE_BUTTON_YES_NO:
                addToLayout(bYes, width / 3 - bf_ok.getWidth() / 2, btn_pos_y,
                        bf_ok.getWidth(), bf_ok.getHeight());
                addToLayout(bNo, width * 2 / 3 - bf_ok.getWidth() / 2,
                        btn_pos_y, bf_ok.getWidth(), bf_ok.getHeight());
                break;
            case STYLE_BUTTON_NET_SET:
                addToLayout(bSet, width / 4 - bf_ok.getWidth() / 2, btn_pos_y,
                        bf_ok.getWidth(), bf_ok.getHeight());
                addToLayout(bOK, width * 3 / 4 - bf_ok.getWidth() / 2,
                        btn_pos_y, bf_ok.getWidth(), bf_ok.getHeight());
                break;
        }
    }
}
