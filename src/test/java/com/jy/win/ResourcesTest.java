/*
 * Checks that each resource the app uses is there under its id in R or its asset path, of the kind
 * the code expects. It inflates layouts and checks each view's type and place, reads strings,
 * loads animations, a nine-patch and raw sounds, and decodes asset pictures. Only the application
 * context is used; no activity or Host is started.
 */
package com.jy.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The resources the code inflates, looks up and joins exist under R.java's ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private View inflate(int id) {
        // Inflated with a null parent, so only the view tree is checked.
        return View.inflate(ctx, id, null);
    }

    private static <T> T find(View root, int id, Class<T> type) {
        View v = root.findViewById(id);
        // The id is printed in hex so a failure names the missing resource id.
        assertNotNull("view " + Integer.toHexString(id), v);
        // A view found under the right id but of another type fails as well.
        assertTrue(type.getSimpleName(), type.isInstance(v));
        return type.cast(v);
    }

    @Test
    public void layoutsHoldTheViewsTheCodeFinds() {
        find(inflate(R.layout.common), R.id.CommonAbsoluteLayout, AbsoluteLayout.class);
        find(inflate(R.layout.task), R.id.absolute_layout, AbsoluteLayout.class);

        // LoginDialog: item -> child 0 RelativeLayout -> [TextView textView1, Button button1]
        View item = inflate(R.layout.userlistitem);
        // Children are checked by position as well as by id, since the existing note shows they
        // are reached as child 0 and its children.
        ViewGroup row = (ViewGroup) ((ViewGroup) item).getChildAt(0);
        assertTrue(row instanceof RelativeLayout);
        // textView1 must be the row's first child and button1 must sit in the same row.
        assertEquals(find(item, R.id.textView1, TextView.class), row.getChildAt(0));
        assertEquals(row, find(item, R.id.button1, Button.class).getParent());

        View regist = inflate(R.layout.jy_regist_dialog);
        for (int id : new int[] {R.id.edit_user, R.id.edit_nickname, R.id.edit_password,
                R.id.edit_password_verify}) {
            // All four fields of the register dialog must be EditText.
            find(regist, id, EditText.class);
        }
        find(regist, R.id.button_regist, Button.class);
        find(regist, R.id.radio_male, RadioButton.class);
        find(regist, R.id.radio_female, RadioButton.class);

        // The progress layouts are only inflated; no view in them is looked up.
        assertNotNull(inflate(R.layout.progresslayout));
        assertNotNull(inflate(R.layout.progresslayout2));
    }

    @Test
    public void joinedStringsAndOthersExist() {
        // The two parts are joined around a number, as the code does. With 5 the result must hold
        // "5秒", so the number lands right before 秒.
        String joined = ctx.getString(R.string.uncompletedmatchp1) + 5
                + ctx.getString(R.string.uncompletedmatchp2);
        assertTrue(joined, joined.contains("5秒"));
        assertTrue(ctx.getString(R.string.inqueuenotif).length() > 0);
        assertTrue(ctx.getString(R.string.shareratiop1).length() > 0);
        // shareratiop2 is expected to begin with 积分.
        assertTrue(ctx.getString(R.string.shareratiop2).startsWith("积分"));
        assertTrue(ctx.getString(R.string.failedgetgameinfo).length() > 0);
    }

    @Test
    public void animsNinePatchAndSoundsLoad() throws Exception {
        for (int id : new int[] {R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in,
                R.anim.push_right_out, R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in,
                R.anim.push_down_out, R.anim.shade_in, R.anim.shade_out, R.anim.star_bg,
                R.anim.star_flush, R.anim.star_1, R.anim.star_2, R.anim.star_3, R.anim.star_4,
                R.anim.star_5, R.anim.star_6}) {
            // loadAnimation throws on a missing id, and each animation must also be non-null.
            assertNotNull(AnimationUtils.loadAnimation(ctx, id));
        }
        // Menu decodes it raw and builds a NinePatch from the compiled chunk.
        assertNotNull(BitmapFactory.decodeStream(
                ctx.getResources().openRawResource(R.drawable.task_bottom)).getNinePatchChunk());
        // openRawResource throws when the resource is missing; the streams are closed at once
        // because only their presence matters.
        ctx.getResources().openRawResource(R.raw.music).close();
        ctx.getResources().openRawResource(R.raw.w_feiji).close();
    }

    @Test
    public void assetsTheViewsOpenByPathDecode() throws Exception {
        // A fixed path, the ends of the built series (digits, title heads), a data-named picture.
        for (String path : new String[] {"login_pic/bg01.png", "dialog_pic/mes_bt04b.png",
                "num_pic/num01_h.png", "num_pic/tab_timing_9.png", "bar_pic/num03_0.png",
                "head/female/player_head102.png", "head/male/player_head3.png",
                "matchList_pic/label_txtsp_ani03.png", "logo/logo_1.png", "menu/pre_qb.png"}) {
            java.io.InputStream in = ctx.getAssets().open(path);
            // decodeStream gives null for data it cannot decode, so a file that is present but
            // broken also fails, named by its path.
            assertNotNull(path, BitmapFactory.decodeStream(in));
            in.close();
        }
    }
}
