/*
 * Builds a login dialog that is mostly drawn by hand: a DialogView paints the background, logo,
 * title and image buttons on a canvas, and two EditTexts for account and password sit on top of it
 * in an AbsoluteLayout. Touches are hit-tested by TouchableView objects, whose actions start a
 * login, open registration, show the saved-account list or flip the remember-password toggle.
 * Saved accounts live in a DataBaseManage store that constructDBM creates on first use, and every
 * access opens and closes it. Passwords are stored scrambled by encrypt and restored by decrypt.
 * show must load the background before the view attaches, because its size sets the window size
 * and the logo scaling in DialogView.init.
 */
package com.bf.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.common.Login;
import com.bf.common.MD5;
import com.bf.common.UtilKit;
import com.bf.io.DataBaseManage;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class LoginDialog extends Dialog {
    /**
     * Loaded in show() and recycled when DialogView detaches, so every show loads it again.
     */
    private Bitmap bmp_bg;
    public EditText userID;
    public EditText userPWD;
    private Bitmap logo_snd;
    private Bitmap logo_win;
    /**
     * Background size in bitmap pixels. init multiplies it by scale to size the window and uses
     * 17% of the height as the side of each logo.
     */
    private float bg_h;
    private float bg_w;
    private Dialog listDialog;
    private boolean listed;
    private DialogView dialog;
    public AbsoluteLayout view;
    /**
     * Flipped by the lock button. When true, inputList saves a new account with an empty password,
     * and drawDialog shows the unlock icon in place of the lock icon.
     */
    public boolean unlocked;
    /**
     * Delay in milliseconds before DialogView.run posts its single redraw.
     */
    private static final short REFRESH_TIME_LIMITED = 50;

    /**
     * Cleared when the login button is pressed; nothing in this class sets it back to true.
     */
    public boolean autoLogin = true;
    private Paint paint;
    private Context context;
    /**
     * Static, so all instances share it; the constructor and setScale overwrite it. drawDialog
     * scales the canvas by it and checkTouched multiplies button bounds by it, so drawing and hit
     * tests stay aligned only while both read the same value.
     */
    private static float scale;
    /**
     * Created on demand by constructDBM; each method opens it just before use and closes it
     * afterwards.
     */
    public DataBaseManage dbm;

    /**
     * Painted on the canvas by drawDialog, not shown as a window title, because the constructor
     * removes the title bar.
     */
    public String Tiltle = "盛大账号登录";// default title;
    /**
     * Picks the logo drawn: 0 and 1 select the two logos and any other value draws none. It is
     * also stored as the type of accounts saved from the form.
     */
    public int LogoTpye = 1;

    /**
     * The window background is transparent and the area behind it is dimmed, so only the painted
     * bitmap shows. Text size multiplies both scale factors; for example nScaled 1.5 and
     * param_Scaled 1 give 30. The edit boxes are created here but only attached in initView, after
     * show.
     */
    public LoginDialog(Context context)
    {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        Window win = getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        scale = WinTestActivity.nScaled;

        constructDBM();

        paint = new Paint();
        paint.setAntiAlias(true);
        // 初始化customview
        dialog = new DialogView(context);
        dialog.setBackgroundColor(Color.TRANSPARENT);
        // 初始化absoluteview,即dialog的根布局
        view = new AbsoluteLayout(context);
        userID = new EditText(context);
        userID.setTextSize(WinTestActivity.nScaled * 20 * WinTestActivity.param_Scaled);
        userPWD = new EditText(context);
        userPWD.setTextSize(WinTestActivity.nScaled * 20 * WinTestActivity.param_Scaled);
        userID.setHint("请输入用户名");
        userPWD.setHint("请输入密码");
        userID.setHintTextColor(0xffdddddd);
        userPWD.setHintTextColor(0xffdddddd);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 0.5f;
        lp.alpha = 1.0f; // 透明度
        win.setAttributes(lp);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    private Bitmap createImage(InputStream is) throws IOException
    {
        // The stream is closed here, after decoding, so callers only pass it in and never close it
        // themselves.
        final Bitmap pic = BitmapFactory.decodeStream(is);
        is.close();
        return pic;
    }

    /**
     * Removes one leading slash so that "/login_pic/x.png" and "login_pic/x.png" load the same
     * asset. The relative name is then mapped through WinTestActivity.getPath before it is opened
     * from assets.
     */
    private Bitmap createImage(String path) throws IOException
    {
        if (path.startsWith("/"))
        {
            path = path.substring(1, path.length());
        }
        return createImage(this.getContext().getAssets().open(WinTestActivity.getPath(path)));
    }

    /**
     * Runs after super.show. AbsoluteLayout params take width, height, x and y in the background's
     * design units, scaled by param_Scaled through calcX/calcY and then by scale. With both
     * factors at 1, the account box is 330x70 at (150,100) and the password box is the same size
     * at y 189. dialog is added first so it stays underneath the edit boxes. setContentView
     * attaches the tree, and DialogView.onAttachedToWindow then loads the button images.
     */
    private void initView()
    {
        view.addView(dialog);
        userID.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (calcX(330) * scale),
                (int) (calcY(70) * scale), (int) (calcX(150) * scale), (int) (calcY(100) * scale)));
        userPWD.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (calcX(330) * scale),
                (int) (calcY(70) * scale), (int) (calcX(150) * scale), (int) (calcY(189) * scale)));
        userID.setBackgroundColor(Color.TRANSPARENT);
        userID.requestFocus();
        userPWD.setBackgroundColor(Color.TRANSPARENT);
        userPWD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.addView(userPWD);
        view.addView(userID);
        view.setBackgroundColor(Color.TRANSPARENT);

        setContentView(view);
    }

    @Override
    public void show()
    {
        // The background must be read before super.show and initView, because DialogView.init
        // reads bg_w and bg_h when it attaches. If reading fails, the error is only printed and
        // the dialog is still shown.
        try
        {
            this.bmp_bg = createImage("login_pic/login_bg.png");
            bg_h = bmp_bg.getHeight();
            bg_w = bmp_bg.getWidth();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        super.show();
        initView();
    }

    @Override
    public void cancel()
    {
        // While bNotAccess is set the dialog refuses to close: it asks the user to log in and
        // offers to quit instead. Otherwise, removing all views detaches DialogView, whose
        // onDetachedFromWindow recycles the bitmaps before the dialog closes.
        if (WinTestActivity.bNotAccess)
        {
            WinTestActivity.mSwitchView.showToast("请先进行登录！！！");
            WinTestActivity.msgManager.showQuitGame();
        }
        else
        {
            view.removeAllViews();
            super.cancel();
        }
    }

    /**
     * Acts only when the fields pass loginVerifi. The order is: show the wait dialog, write the
     * account to the saved list through inputList (which respects unlocked), then start the login
     * request. autoLogin is cleared to mark this as a manual login.
     */
    public void logButtonClick()
    {
        if (loginVerifi())
        {
            WinTestActivity.msgManager.showWaitDialog();
            inputList();
            String uid = userID.getText().toString();
            String pwd = userPWD.getText().toString();
            autoLogin = false;
            Login.getInstance().login(uid, pwd, LogoTpye);
        }
    }

    public void regButtonClick()
    {
        new JYRegistDialog(getContext()).show();
    }

    /**
     * Builds a new AlertDialog on each call, with one row per saved account. The header icon is a
     * rescaled copy of logo_win, so DialogView.init must have loaded it. Both branches below close
     * the cursor and the database before the dialog is shown.
     */
    private void showUserList()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("账户记录");
        builder.setIcon(new BitmapDrawable(Bitmap.createScaledBitmap(logo_win,
                (int) (70 * WinTestActivity.nScaled), (int) (70 * WinTestActivity.nScaled), true)));
        ScrollView sv = new ScrollView(context);
        sv.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        dbm.open();
        Cursor cs = dbm.fetchAllData();
        cs.moveToFirst();
        // An empty table shows one placeholder text in place of the list.
        if (cs.getCount() == 0)
        {
            TextView textnull = new TextView(context);
            textnull.setText("目前没有记录");
            textnull.setTextSize(16);
            sv.addView(textnull);
            cs.close();
            dbm.close();
        }
        else
        {
            // Column 2 is read as the account type, and rows of type 101 are never listed. The
            // first row is handled before the loop because moveToFirst already put the cursor
            // there, and the loop advances with moveToNext.
            if(cs.getInt(2) != 101)
                ll.addView(buildListItem(cs.getString(cs.getColumnIndex("name"))));
            while (cs.moveToNext())
            {
                if(cs.getInt(2) != 101)
                ll.addView(buildListItem(cs.getString(cs.getColumnIndex("name"))));
            }
            cs.close();
            dbm.close();
            sv.addView(ll);
        }
        
        builder.setView(sv);
        builder.setNeutralButton("返回", null);
        listDialog = builder.create();
        listDialog.show();
    }

    /**
     * Inflates one row from userlistitem. The name is shown with a leading space, which the click
     * handlers remove with substring(1) to get the account name back, e.g. " alice" becomes
     * "alice". The small x button deletes the account through listClick; a tap on the rest of the
     * row fills the form through listItemClick.
     */
    private View buildListItem(String s)
    {
        View item = View.inflate(context, R.layout.userlistitem, null);
        TextView text = (TextView) item.findViewById(R.id.textView1);
        Button btn = (Button) item.findViewById(R.id.button1);
        btn.setTextSize(8);
        btn.setText("x");

        text.setText(" " + s);
        text.setTextSize(16);
        btn.setOnClickListener(new listClick());
        item.setOnClickListener(new listItemClick());
        return item;
    }

    public void closeButtonClick()
    {
        this.cancel();
    }

    public void listButtonClick()
    {
        showUserList();
    }

    public void lockButtonClick()
    {

    }

    /**
     * calcX and calcY apply the same param_Scaled factor; the two names only mark which axis a
     * design coordinate belongs to.
     */
    private final float calcX(float x)
    {
        return x * WinTestActivity.param_Scaled;
    }

    private final float calcY(float y)
    {
        return y * WinTestActivity.param_Scaled;
    }

    /**
     * Saves the typed account. A new name is inserted with the scrambled password, or with an
     * empty password when unlocked is set. An empty account name saves nothing.
     */
    public void inputList()
    {
        constructDBM();
        dbm.open();
        if (!userID.getText().toString().equals(""))
        {
            if (dbm.fetchData(userID.getText().toString()).getCount() == 0)
            {
                if (unlocked)
                {
                    dbm.Insert(userID.getText().toString(), "", LogoTpye);
                }
                else
                {
                    dbm.Insert(userID.getText().toString(), encrypt(userPWD.getText().toString()),
                            LogoTpye);
                }
            }
            else
            {
                // An existing row is deleted first and the method calls itself. The second pass
                // finds no row, so the account is inserted again with the current password and
                // type.
                outputList(userID.getText().toString());
                inputList();
            }
        }
        dbm.close();
    }

    /**
     * Replaces any row for uid with one holding the scrambled pw and the current LogoTpye. Unlike
     * inputList(), it ignores unlocked and always stores the password.
     */
    public void inputList(String uid, String pw)
    {
        constructDBM();
        dbm.open();
        if(dbm.fetchData(uid).getCount() != 0){
			dbm.delete(uid);
		}
        dbm.Insert(uid, encrypt(pw), LogoTpye);
        dbm.close();
    }
    /**
     * Does the same replacement as the two-argument form, but stores the caller's type instead of
     * LogoTpye.
     */
    public void inputList(String uid, String pwd,int type)
    {
        constructDBM();
        dbm.open();
        if(dbm.fetchData(uid).getCount() != 0){
			dbm.delete(uid);
		}
        dbm.Insert(uid, encrypt(pwd), type);
        dbm.close();
    }

    public boolean hadAccount(String uid)
    {
        constructDBM();
        dbm.open();
        boolean result = dbm.hadAccount(uid);
        dbm.close();
        return result;
    }

    /**
     * Removes the saved row for key. The list delete buttons use it, and inputList uses it to
     * replace an existing account.
     */
    public void outputList(String key)
    {
        constructDBM();
        dbm.open();
        dbm.delete(key);
        dbm.close();
    }

    /**
     * Reads columns 0, 1 and 2 as name, scrambled password and type. Returns {name, password,
     * type} for the last row of fetchAllData, with the password restored. Returns null when the
     * table is empty or that row's password is empty, as when the account was saved while
     * unlocked.
     */
    public String[] getLastLoginRecord()
    {
        constructDBM();
        dbm.open();
        Cursor cs = dbm.fetchAllData();
        String[] ss;
        cs.moveToLast();
        if (cs.getCount() == 0
                || LoginDialog.this.decrypt(cs.getString(1)).equals(""))
        {
            cs.close();
            dbm.close();
            ss = null;
        }
        else
        {
        	String uid = cs.getString(0);
        	String pwd = LoginDialog.this.decrypt(cs.getString(1));
        	int type = cs.getInt(2);
        	// When the last row is type 101, the cursor walks backwards to the nearest row that
        	// has a password and another type, and returns null if there is none. For example,
        	// rows A(password, type 0) then B(password, type 101) return A's data.
        	if(type == 101){
        		// walk back to the newest record that has a password and is not of type 101
        		do{
        			if(!cs.moveToPrevious()){
        				return null;
        			}
        		}while(LoginDialog.this.decrypt(cs.getString(1)).equals("") || cs.getInt(2) == 101);
        		String subuid = cs.getString(0);
        		String subpwd = LoginDialog.this.decrypt(cs.getString(1));
        		int t = cs.getInt(2);
        		cs.close();
        		return new String[]{subuid, subpwd, String.valueOf(t)};
        	}
            cs.close();
            dbm.close();
            ss = new String[]{uid, pwd, String.valueOf(type)};
        }
        return ss;
    }

    /**
     * XORs every byte of the ISO-8859-1 encoding with one fixed constant. ISO-8859-1 maps code
     * points 0 to 255 one-to-one onto bytes, so for such characters the result has the same length
     * and applying the method twice returns the input; decrypt depends on this. The catch only
     * runs if the charset is unavailable, and then the result is null.
     */
    public static String encrypt(String code)
    {
        String s;
        try
        {
            byte[] b = code.getBytes("ISO-8859-1");
            for (int i = 0; i < b.length; i++)
            {
                b[i] ^= 0xaf;
            }
            s = new String(b, "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            s = null;
        }
        return s;
    }
    
    /**
     * Creates the shared DataBaseManage on WinTestActivity's context the first time it is needed.
     * This lets the public database methods work before the dialog has been shown.
     */
    private void constructDBM(){
    	if(dbm == null){
    		dbm = new DataBaseManage(WinTestActivity.m_Context);
    	}
    }
    

    /**
     * Same as encrypt, because XOR with the same constant undoes itself.
     */
    public static String decrypt(String code)
    {
        return encrypt(code);
    }

    /**
     * Changes the factor used for canvas drawing and for touch hit tests in every instance;
     * creating a new LoginDialog resets it to nScaled.
     */
    public static void setScale(float s)
    {
        scale = s;
    }

    /**
     * Checks in order: the name is not empty, the password is not empty, and the name contains
     * only ASCII letters, digits, underscore or characters in the range U+4E00 to U+9FA5. Each
     * failure shows its own toast and returns false. For example "abc_1" passes and "a.b" is
     * rejected.
     */
    private boolean loginVerifi()
    {
        if (userID.getText().toString().equals(""))
        {
            WinTestActivity.mSwitchView.showToast("用户名不能为空！");
        }
        else if (userPWD.getText().toString().equals(""))
        {
            WinTestActivity.mSwitchView.showToast("密码不能为空！");
        }
        else
        {
            boolean mat = userID.getText().toString().matches("^[\u4e00-\u9fa5A-Za-z0-9_]+$");
            if (!mat)
            {
                WinTestActivity.mSwitchView.showToast("账号中不能带有特殊字符！");
            }
            else
            {
                return true;
            }

        }
        return false;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it: a String argument
     * picks this method, which only changes the text drawDialog paints. The ongoing repaint shows
     * the new text on the next frame.
     */
    public void setTitle(String text)
    {
        Tiltle = text;
    }

    /**
     * Changes both the logo that is drawn and the type stored with accounts saved from the form.
     */
    public void setLogoType(int type)
    {
        LogoTpye = type;
    }

    /**
     * Returns what MD5.getMD5ofStr produces for the scrambled WinTestActivity.pw followed by a
     * fixed suffix. If no password is set, it closes the user info dialog when it is open, asks
     * the user to complete their profile, and returns "", so callers must treat an empty string as
     * no password.
     */
    public static String getPW()
    {
        String md;
        if (WinTestActivity.pw != null&&!WinTestActivity.pw.equals(""))
        {
            MD5 md5 = new MD5();
            md = md5.getMD5ofStr(LoginDialog.encrypt(WinTestActivity.pw)
                    + "salt@mail.example");
        }
        else
        {
            if (WinTestActivity.mSwitchView.userInfoDialog.isShowing())
            {
                WinTestActivity.mSwitchView.userInfoDialog.cancel();
            }
            WinTestActivity.mSwitchView.showToast("使用该功能需要完善资料，请先在个人空间设置用户名和密码后再尝试");
            
            md = "";
        }
        return md;
    }
    
    /**
     * Turns the numeric IDs from getNumID into strings and logs each one. Returns null when
     * getNumID returns null. If an exception is thrown partway, the array comes back with its
     * later slots null, or as null if it had not been created yet.
     */
    public String[] getUsers(){
    	String[] result = null;
    	constructDBM();
        dbm.open();
    	try{
    		int[] i = dbm.getNumID();
    		
    		if(i == null){
    			dbm.close();
				return null;
			}
    		result = new String[i.length];
    		for(int k=0; k<i.length; k++){
    			result[k] = i[k] + "";
    			UtilKit.pt("输出numid:" + i[k]);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	dbm.close();
    	return result;
    }
    
    public void insertNumid(int numid){
    	constructDBM();
        dbm.open();
    	dbm.insertNumID(numid);
    	dbm.close();
    }

    /**
     * Paints the whole face of the dialog and sends touches to the six TouchableView buttons.
     * Images are loaded on the first attach and recycled on detach; isInited is then reset, so the
     * next attach loads them again.
     */
    private class DialogView extends View implements View.OnTouchListener, Runnable
    {
        private Bitmap bmp_close01;
        private Bitmap bmp_close02;
        private Bitmap bmp_list01;
        private Bitmap bmplist02;
        private Bitmap bmp_locked01;
        private Bitmap bmp_locked02;
        private Bitmap bmp_log01;
        private Bitmap bmp_log02;
        private Bitmap bmp_reg01;
        private Bitmap bmp_reg02;
        private Bitmap bmp_unlock01;
        private Bitmap bmp_unlock02;
        private TouchableView tv_close;
        private TouchableView tv_list;
        private TouchableView tv_lock;
        private TouchableView tv_unlock;
        boolean isInited;
        private TouchableView tv_log;
        private TouchableView tv_reg;

        public DialogView(Context context)
        {
            super(context);
            this.setOnTouchListener(this);
        }

        /**
         * A thread is started on every attach. It waits REFRESH_TIME_LIMITED ms and asks for one
         * redraw, and after that drawDialog keeps asking for redraws itself.
         */
        @Override
        protected void onAttachedToWindow()
        {
            super.onAttachedToWindow();
            if (!isInited)
            {
                init();
                isInited = true;
            }
            new Thread(this).start();
        }

        @Override
        protected void onDetachedFromWindow()
        {
            // This also recycles the outer bmp_bg, logo_snd and logo_win, so the next show must
            // reload the background and init must reload the logos before anything draws them.
            super.onDetachedFromWindow();
            if (bmp_bg != null)
                bmp_bg.recycle();
            if (bmp_close01 != null)
                bmp_close01.recycle();
            if (bmp_close02 != null)
                bmp_close02.recycle();
            if (bmp_list01 != null)
                bmp_list01.recycle();
            if (bmp_locked01 != null)
                bmp_locked01.recycle();
            if (bmp_locked02 != null)
                bmp_locked02.recycle();
            if (bmp_log01 != null)
                bmp_log01.recycle();
            if (bmp_log02 != null)
                bmp_log02.recycle();
            if (bmp_reg01 != null)
                bmp_reg01.recycle();
            if (bmp_reg02 != null)
                bmp_reg02.recycle();
            if (bmp_unlock01 != null)
                bmp_unlock01.recycle();
            if (bmp_unlock02 != null)
                bmp_unlock02.recycle();
            if (bmplist02 != null)
                bmplist02.recycle();
            if (logo_snd != null)
                logo_snd.recycle();
            if (logo_win != null)
                logo_win.recycle();
            if (tv_close != null)
                tv_close = null;
            if (tv_list != null)
                tv_list = null;
            if (tv_lock != null)
                tv_lock = null;
            if (tv_log != null)
                tv_log = null;
            if (tv_reg != null)
                tv_reg = null;
            if (tv_unlock != null)
                tv_unlock = null;
            isInited = false;
        }

        /**
         * Runs on the first attach, after show has set bg_w and bg_h. Each logo is scaled to a
         * square of 17% of the background height, e.g. 400 px gives 68x68. Button positions are
         * design coordinates passed through calcX/calcY. Finally the window is resized to the
         * background times scale, e.g. 640x400 at scale 1.5 becomes 960x600.
         */
        private void init()
        {
            try
            {
                bmp_close01 = createImage("login_pic/login_ca00.png");
                bmp_close02 = createImage("login_pic/login_ca01.png");
                bmp_list01 = createImage("login_pic/menumore_a.png");
                bmp_locked01 = createImage("login_pic/locked_a.png");
                bmp_locked02 = createImage("login_pic/locked_b.png");
                bmp_log01 = createImage("login_pic/login_lo00.png");
                bmp_log02 = createImage("login_pic/login_lo01.png");
                bmp_reg01 = createImage("login_pic/login_re00.png");
                bmp_reg02 = createImage("login_pic/login_re01.png");
                bmp_unlock01 = createImage("login_pic/unlock_a.png");
                bmp_unlock02 = createImage("login_pic/unlock_b.png");
                bmplist02 = createImage("login_pic/menumore_a02.png");
                logo_snd = createImage("login_pic/logo_snda.png");
                logo_snd = Bitmap.createScaledBitmap(logo_snd, (int) (bg_h * 0.17F), (int) (bg_h * 0.17F), true);
                logo_win = createImage("login_pic/logo_win.png");
                logo_win = Bitmap.createScaledBitmap(logo_win, (int) (bg_h * 0.17F), (int) (bg_h * 0.17F), true);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            tv_close = new TouchableView(calcX(600), 0, bmp_close01, bmp_close02)
            {
                @Override
                public void excute()
                {
                    closeButtonClick();
                }
            };
            tv_list = new TouchableView(calcX(530), calcY(87), bmp_list01, bmplist02)
            {
                @Override
                public void excute()
                {
                    listButtonClick();
                }
            };
            // The lock and unlock buttons share one position and both receive every touch. Only
            // the lock button does anything, flipping unlocked, and drawDialog shows whichever
            // icon matches the current state.
            tv_lock = new TouchableView(calcX(530), calcY(177), bmp_locked01, bmp_locked02)
            {
                @Override
                public void excute()
                {
                    unlocked = !unlocked;
                }
            };
            tv_unlock = new TouchableView(calcX(530), calcY(177), bmp_unlock01, bmp_unlock02)
            {
                @Override
                public void excute()
                {
                }
            };

            tv_log = new TouchableView(calcX(130), calcY(270), bmp_log01, bmp_log02)
            {
                @Override
                public void excute()
                {
                    logButtonClick();
                }
            };
            tv_reg = new TouchableView(calcX(350), calcY(270), bmp_reg01, bmp_reg02)
            {
                @Override
                public void excute()
                {
                    regButtonClick();
                }
            };
            Window w = LoginDialog.this.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = (int) (bg_w * scale);
            lp.height = (int) (bg_h * scale);
            w.setAttributes(lp);

        }

        /**
         * DOWN and MOVE only update each button's pressed state, so the pressed image follows the
         * finger. UP clears that state and runs the action of the button under the finger.
         * Returning true consumes the gesture so the UP event still arrives. The null checks skip
         * buttons cleared by onDetachedFromWindow.
         */
        public boolean onTouch(View v, MotionEvent event)
        {

            float x = event.getX();
            float y = event.getY();
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        if (tv_close != null)
                            tv_close.checkTouched(x, y);
                        if (tv_list != null)
                            tv_list.checkTouched(x, y);
                        if (tv_lock != null)
                            tv_lock.checkTouched(x, y);
                        if (tv_unlock != null)
                            tv_unlock.checkTouched(x, y);
                        if (tv_log != null)
                            tv_log.checkTouched(x, y);
                        if (tv_reg != null)
                            tv_reg.checkTouched(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (tv_close != null)
                            tv_close.excuteTouched(x, y);
                        if (tv_list != null)
                            tv_list.excuteTouched(x, y);
                        if (tv_lock != null)
                            tv_lock.excuteTouched(x, y);
                        if (tv_unlock != null)
                            tv_unlock.excuteTouched(x, y);
                        if (tv_log != null)
                            tv_log.excuteTouched(x, y);
                        if (tv_reg != null)
                            tv_reg.excuteTouched(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (tv_close != null)
                            tv_close.checkTouched(x, y);
                        if (tv_list != null)
                            tv_list.checkTouched(x, y);
                        if (tv_lock != null)
                            tv_lock.checkTouched(x, y);
                        if (tv_unlock != null)
                            tv_unlock.checkTouched(x, y);
                        if (tv_log != null)
                            tv_log.checkTouched(x, y);
                        if (tv_reg != null)
                            tv_reg.checkTouched(x, y);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }

        /**
         * Everything is drawn in design units after the canvas is scaled by scale. The logo and
         * title sit inside a save/restore pair with an extra 0.8 scale, so they land at 80% of
         * their calcX/calcY positions. The final postInvalidate requests the next frame, which
         * keeps the view repainting for as long as it is attached.
         */
        private void drawDialog(Canvas canvas)
        {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.scale(scale, scale);
            // Clears the old frame so that transparent parts of the background stay transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(bmp_bg, calcX(0), 3, paint);
            canvas.save();
            canvas.scale(0.8F, 0.8F);
            paint.setColor(Color.WHITE);
            paint.setTextSize(40 * WinTestActivity.param_Scaled);
            paint.setAntiAlias(true);
            if (LogoTpye == 0)
            {
                canvas.drawBitmap(logo_snd, calcX(23), calcY(15), paint);
            }
            else if (LogoTpye == 1)
            {
                canvas.drawBitmap(logo_win, calcX(23), calcY(15), paint);
            }

            canvas.drawText(Tiltle, calcX(100), calcY(57), paint);
            canvas.restore();

            tv_close.draw(canvas);

            tv_list.draw(canvas);
            if (unlocked)
            {
                tv_unlock.draw(canvas);
            }
            else
            {
                tv_lock.draw(canvas);
            }
            tv_log.draw(canvas);
            tv_reg.draw(canvas);
            this.postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            drawDialog(canvas);
        }

        /**
         * Runs once per attach on its own thread. postInvalidate is used because it may be called
         * from a thread other than the UI thread.
         */
        public void run()
        {
            try
            {
                Thread.sleep(REFRESH_TIME_LIMITED);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            this.postInvalidate();
        }
    }

    /**
     * Holds one button's position in design units and two images; the second image is drawn while
     * the button is pressed. Each instance overrides excute to supply its action.
     */
    private class TouchableView
    {
        private Bitmap bmp1;
        private Bitmap bmp2;
        private float x, y;
        private boolean isTouched;

        public TouchableView(float x, float y, Bitmap fortouch, Bitmap afttouch)
        {
            this.x = x;
            this.y = y;
            bmp1 = fortouch;
            bmp2 = afttouch;
        }

        public void draw(Canvas canvas)
        {
            if (isTouched)
            {
                canvas.drawBitmap(bmp2, x, y, paint);
            }
            else
            {
                canvas.drawBitmap(bmp1, x, y, paint);
            }
        }

        /**
         * Touch coordinates are in view pixels, so the button's bounds are its position and bitmap
         * size multiplied by scale, with the edges excluded. For example, x 530, width 40 and
         * scale 1.5 accept tx strictly between 795 and 855. The unpressed bitmap defines the hit
         * area for both states.
         */
        public void checkTouched(float tx, float ty)
        {
            if (tx > x * scale && tx < x * scale + bmp1.getWidth() * scale && ty > y * scale
                    && ty < y * scale + bmp1.getHeight() * scale)
            {
                isTouched = true;
            }
            else
            {
                isTouched = false;
            }
        }

        /**
         * Always clears the pressed state, and runs the action only if the finger is lifted inside
         * the button, so sliding off before lifting cancels the tap.
         */
        public void excuteTouched(float tx, float ty)
        {
            isTouched = false;
            if (tx > x * scale && tx < x * scale + bmp1.getWidth() * scale && ty > y * scale
                    && ty < y * scale + bmp1.getHeight() * scale)
            {
                excute();
            }
        }

        public void excute()
        {
        }
    }

    /**
     * A BaseDialog version of the account list. It lists only rows of type 0, adds a header with
     * the logo and a title, and uses image delete buttons. The images are loaded in onStart,
     * before subinit builds the rows, because buildListItem gives bmp to every delete button.
     */
    private class ListDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener
    {
        private LinearLayout ll, sl;
        private ScrollView sv;
        private Bitmap logo;
        private TextView text;
        private Bitmap bmp, bmp2;
        private ImageView logo_img;

        public ListDialog(Context context)
        {
            super(context);
            ll = new LinearLayout(context);
            sl = new LinearLayout(context);
            sv = new ScrollView(context);
            logo_img = new ImageView(context);
            logo_img.setImageBitmap(logo_win);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) (50 * WinTestActivity.nScaled), (int) (50 * WinTestActivity.nScaled));
            lp.setMargins(3, 0, 0, 0);
            logo_img.setLayoutParams(lp);
            text = new TextView(context);
            text.setText("账户记录");
            text.setTextColor(Color.BLACK);
            text.setTextSize(20);
            ll.setOrientation(LinearLayout.VERTICAL);
            sl.setOrientation(LinearLayout.HORIZONTAL);
            setAttributes((int) (504 * WinTestActivity.nScaled), (int) (368 * WinTestActivity.nScaled),
                    0.5F, 1, true);
        }

        @Override
        protected void onStart()
        {
            try
            {
                bmp = createImage("/login_pic/login_ca10.png");
                bmp = Bitmap.createScaledBitmap(bmp, (int) (35 * WinTestActivity.nScaled),
                        (int) (35 * WinTestActivity.nScaled), true);
                bmp2 = createImage("/login_pic/login_ca11.png");
                bmp2 = Bitmap.createScaledBitmap(bmp2, (int) (35 * WinTestActivity.nScaled),
                        (int) (35 * WinTestActivity.nScaled), true);
                subinit();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            super.onStart();
        }

        @Override
        protected void onStop()
        {
            super.onStop();
        }

        public void subinit()
        {
            sv.setBackgroundResource(R.drawable.users_bg);
            sl.addView(logo_img);
            sl.addView(text);
            ll.addView(sl);
            dbm.open();
            Cursor cs = dbm.fetchAllData();
            cs.moveToFirst();
            // An empty table replaces the content with a placeholder and no header.
            if (cs.getCount() == 0)
            {
                TextView textnull = new TextView(context);
                textnull.setText("目前没有记录");
                textnull.setTextColor(Color.BLACK);
                textnull.setTextSize(20);
                sv.addView(textnull);
                setContentView(sv);
                dbm.close();
            }
            else
            {
                // A do-while is used because moveToFirst already put the cursor on the first row.
                do{
                	if (cs.getInt(2) == 0)
                    {
                        ll.addView(buildListItem(cs.getString(cs.getColumnIndex("name"))));
                    }
                } while (cs.moveToNext());
                cs.close();
                dbm.close();
                listed = !listed;
                sv.addView(ll);
                setContentView(sv);
            }
        }

        private View buildListItem(String s)
        {
            View item = View.inflate(context, R.layout.userlistitem, null);
            TextView text = (TextView) item.findViewById(R.id.textView1);
            ImageView btn = (ImageView) item.findViewById(R.id.button1);

            text.setText(" " + s);
            text.setTextSize(16);
            text.setTextColor(Color.BLACK);
            text.setOnClickListener(this);
            btn.setImageBitmap(bmp);
            btn.setOnTouchListener(this);
            btn.setOnClickListener(this);
            return item;
        }

        /**
         * A tap on the text removes the leading space, fills the account box, looks the row up
         * again to put the restored password in the password box, then closes the list. Image taps
         * do nothing here; onTouch handles deletion.
         */
        public void onClick(View v)
        {
            if (v instanceof TextView)
            {
                userID.setText(((TextView) v).getText().toString().substring(1,
                        ((TextView) v).getText().toString().length()));
                dbm.open();
                Cursor cs = dbm.fetchData(((TextView) v).getText().toString().substring(1,
                        ((TextView) v).getText().toString().length()));
                cs.moveToFirst();
                String psw = cs.getString(cs.getColumnIndex("password"));
                cs.close();
                dbm.close();
                userPWD.setText(decrypt(psw));
                this.cancel();
                listed = false;
            }
            else if (v instanceof ImageView)
            {

            }

        }

        /**
         * Shows the pressed image on DOWN and MOVE and restores the normal one on UP. On UP it
         * then deletes the account named by the first child of the row's RelativeLayout and closes
         * the list. Returning false leaves the event to normal click handling.
         */
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                if (bmp2 != null)
                    ((ImageView) v).setImageBitmap(bmp2);
                v.postInvalidate();
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                if (bmp != null)
                    ((ImageView) v).setImageBitmap(bmp);
                v.postInvalidate();
                String txt = ((TextView) ((RelativeLayout) v.getParent()).getChildAt(0)).getText()
                        .toString();
                txt = txt.substring(1, txt.length());
                outputList(txt);
                this.cancel();
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                if (bmp2 != null)
                    ((ImageView) v).setImageBitmap(bmp2);
                v.postInvalidate();
            }
            return false;
        }
    }

    /**
     * For the x Button, it reads the name from the first child of the row's RelativeLayout,
     * deletes that account and removes the row from the open list, so the list updates without
     * being rebuilt. For a TextView, it fills both fields the way listItemClick does and closes
     * the list dialog.
     */
    class listClick implements View.OnClickListener
    {
        public void onClick(View v)
        {
            if (v instanceof Button)
            {
                String txt = ((TextView) ((RelativeLayout) v.getParent()).getChildAt(0)).getText()
                        .toString();
                txt = txt.substring(1, txt.length());
                outputList(txt);
                ((ViewGroup) v.getParent().getParent()).removeView((View) v.getParent());
            }
            else
            {
                userID.setText(((TextView) v).getText().toString().substring(1,
                        ((TextView) v).getText().toString().length()));
                dbm.open();
                Cursor cs = dbm.fetchData(((TextView) v).getText().toString().substring(1,
                        ((TextView) v).getText().toString().length()));
                cs.moveToFirst();
                String psw = cs.getString(cs.getColumnIndex("password"));
                cs.close();
                dbm.close();
                userPWD.setText(decrypt(psw));
                if (listDialog != null && listDialog.isShowing())
                {
                    listDialog.cancel();
                }
            }
        }
    }

    /**
     * Attached to the root of an inflated row. The name is taken from the first child of the
     * root's first child, so it depends on how userlistitem nests its views. The password is
     * looked up by name and restored into the password box, so an account saved while unlocked
     * fills in an empty password.
     */
    class listItemClick implements View.OnClickListener
    {
        public void onClick(View v)
        {
            String uid = ((TextView) ((ViewGroup) ((ViewGroup) v).getChildAt(0)).getChildAt(0)).getText()
                    .toString();
            uid = uid.substring(1, uid.length());
            userID.setText(uid);
            dbm.open();
            Cursor cs = dbm.fetchData(uid);
            cs.moveToFirst();
            String psw = cs.getString(cs.getColumnIndex("password"));
            cs.close();
            dbm.close();
            userPWD.setText(decrypt(psw));
            if (listDialog != null && listDialog.isShowing())
            {
                listDialog.cancel();
            }
        }
    }
}
