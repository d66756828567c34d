/*
 * Covers InfoActivity2 against the temp stub server from TempTests. A record is added through the
 * three steps with the area pickers and a gallery photo. The first try uses a photo too large for
 * the server, and the second uses one the server takes. The saved record is then opened by the ids
 * the server returned under its name. Opened for viewing, its fields load and its controls are
 * disabled; opened for editing, saving it again succeeds.
 */
package com.pellelin.user.TempPackage;

import static com.pellelin.user.TempPackage.TempTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.RadioButton;

import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivity2Test {

    /**
     * InfoActivity2 adds a record (photo from the gallery; a photo the server refused, picked again, is sent on the
     * next submit) and, started with its id, shows it; started with it for editing, it saves with its areas.
     */
    @Test
    public void infoActivity2AddsAndShowsARecord() throws Exception {
        server();
        login();
        InfoActivity2 add = Robolectric.buildActivity(InfoActivity2.class).setup().get();
        pickAreas(add, "即墨区", "通济街道", "仁和村");
        type(add, R.id.et_step1_l2, "仁和村");
        type(add, R.id.et_step1_l9, "仁和清真寺");
        click(add.findViewById(R.id.tv_mid));
        click(add.findViewById(R.id.iv_step2_img1));
        galleryReturns(add, choose(add, 0), largeImage());
        click(add.findViewById(R.id.tv_next));
        // Two taps on tv_next move from the photo step to the last step and then submit; the
        // server refuses the large photo and the screen stays open.
        click(add.findViewById(R.id.tv_next));
        waitFor(() -> "图片上传失败，请选择小于200K的图片".equals(ShadowToast.getTextOfLatestToast()));
        // Back one step to the photo step; the new gallery photo replaces the refused one and goes
        // with the next submit.
        click(add.findViewById(R.id.tv_last));
        click(add.findViewById(R.id.iv_step2_img1));
        galleryReturns(add, choose(add, 0));
        click(add.findViewById(R.id.tv_next));
        click(add.findViewById(R.id.tv_next));
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        TmpMosqueBean.DataBean row = record("仁和清真寺");
        // position carries the row's tuid, and xid, zid and cid are passed on from the same row;
        // issee set to true opens the record for viewing.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), InfoActivity2.class).putExtra("position", row.getTuid())
                .putExtra("issee", true).putExtra("xid", row.getXid()).putExtra("zid", row.getZid()).putExtra("cid", row.getCid());
        InfoActivity2 view = Robolectric.buildActivity(InfoActivity2.class, show).setup().get();
        waitFor(() -> text(view, R.id.et_step1_l9).equals("仁和清真寺"));
        waitFor(() -> text(view, R.id.et_step1_l2).equals("仁和村"));
        assertEquals("即墨区", text(view, R.id.et_step1_l1));
        assertFalse(((RadioButton) view.findViewById(R.id.rb_step3_yes)).isEnabled());

        InfoActivity2 edit = Robolectric.buildActivity(InfoActivity2.class, new Intent(show).putExtra("issee", false)).setup().get();
        // Waiting for the loaded village name in et_step1_l1_2 means the record's areas are in
        // place before the save.
        waitFor(() -> text(edit, R.id.et_step1_l1_2).equals("仁和村"));
        click(edit.findViewById(R.id.tv_mid));
        click(edit.findViewById(R.id.tv_next));
        click(edit.findViewById(R.id.tv_next));
        waitFor(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
