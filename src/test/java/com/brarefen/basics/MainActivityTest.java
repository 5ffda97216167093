/*
 * Robolectric tests that drive the real activity through the picture grid, its spacing,
 * permission-gated opening of the painting screen, saving a JPEG, sharing it and going back. JUnit
 * builds a new instance per test, so main and the fields below are set up afresh each time. The
 * helpers scroll the grid to an item, read its decoration insets, set permission state and capture
 * the next activity start.
 */
package com.brarefen.basics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.brarefen.basics.entitys.SvgInfo;
import com.brarefen.basics.ui.fillingcolor.FillingColorListFragment;
import com.brarefen.basics.ui.fillingcolor.ShowColorPaintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
    /**
     * File.list returns null while this folder does not exist, which the save test uses to show
     * nothing was written.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "draw_pic");
    /**
     * Not final because one test swaps the fragment and looks the grid up again.
     */
    private RecyclerView grid = main.findViewById(R.id.rv_svg);
    private ActivityController<ShowColorPaintActivity> paint;

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private ImageView item(int position) {
        grid.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out, so findViewByPosition returns the view
        // instead of null.
        ShadowLooper.idleMainLooper();
        return (ImageView) grid.getLayoutManager().findViewByPosition(position);
    }

    private Rect insets(int position) {
        Rect insets = new Rect();
        // The rect receives the offsets that all of the grid's item decorations give this child.
        grid.getLayoutManager().calculateItemDecorationsForChild(item(position), insets);
        return insets;
    }

    private void refuseWithRationale() {
        // With a rationale to show, the stub reports the denial as not permanent, so the manager
        // skips the settings page and takes the toast branch.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    }

    private void grant() {
        // The stub's request reads this grant through checkSelfPermission.
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
    }

    private Intent tap() {
        // Position 2 of page 0 is pic_yellow_triangle, the picture the permission test expects in
        // the started intent.
        item(2).performClick();
        // getNextStartedActivity returns null when nothing was started, so null means the action
        // was refused.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(int id) {
        paint.get().findViewById(id).performClick();
        return shadowOf(paint.get()).getNextStartedActivity();
    }

    private static Intent showing(int pic) {
        return new Intent().putExtra("INTENT_KEY_SVGINFO", new SvgInfo(pic));
    }

    private static int pic(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private ImageView open() {
        paint = Robolectric.buildActivity(ShowColorPaintActivity.class, showing(R.drawable.pic_blue_ring)).setup();
        return paint.get().findViewById(R.id.color_paint_view);
    }

    @Test
    public void startShowsPageZeroGrid() {
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(R.drawable.pic_brown_bar, pic(item(6)));
    }

    @Test
    public void gridSpacesColumnsAndPadsLastTwoAndEachPageShowsItsOwnList() {
        // Expected insets as left, top, right, bottom: position 0 gets 17dp, 10dp, 6dp, 0, and
        // position 5 the mirror 6dp, 10dp, 17dp plus a 10dp bottom, being among the last two of
        // page 0's seven items.
        int a = ConvertUtils.dp2px(17), b = ConvertUtils.dp2px(10), c = ConvertUtils.dp2px(6);
        assertEquals(new Rect(a, b, c, 0), insets(0));
        assertEquals(new Rect(c, b, a, b), insets(5));
        // commitNow makes the page 1 fragment's views exist at once; grid is looked up again
        // because the old view left with the replaced fragment.
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, FillingColorListFragment.newInstance(1)).commitNow();
        grid = main.findViewById(R.id.rv_svg);
        assertEquals(R.drawable.pic_pink_circle, pic(item(0)));
    }

    @Test
    public void tapOpensPaintingScreenWithTappedPictureOnlyWithPermission() {
        // No grant plus a rationale: the tap must start nothing and show the refusal toast.
        refuseWithRationale();
        assertNull(tap());
        assertEquals(main.getString(R.string.jujuequanxianhuoqu), toast());
        grant();
        Intent started = tap();
        assertEquals(ShowColorPaintActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.drawable.pic_yellow_triangle, ((SvgInfo) started.getSerializableExtra("INTENT_KEY_SVGINFO")).pic);
    }

    @Test
    public void paintingScreenShowsItsPictureAndNewIntentsOnNextStart() {
        ImageView view = open();
        assertEquals(R.drawable.pic_blue_ring, pic(view));
        // The same view object is checked again, so the new picture must reach it through the
        // restart rather than through a recreated activity.
        paint.newIntent(showing(R.drawable.pic_red_circle)).pause().stop().restart().start();
        assertEquals(R.drawable.pic_red_circle, pic(view));
    }

    @Test
    public void saveWritesJpegOfTheViewOnlyWithPermission() throws Exception {
        ImageView view = open();
        // Without grant or rationale the stub reports a permanent denial, so saving opens the app
        // details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, click(R.id.tv_save).getAction());
        assertEquals(main.getString(R.string.qingshoudongdakaiquanxian), toast());
        refuseWithRationale();
        assertNull(click(R.id.tv_save));
        assertEquals(main.getString(R.string.jujuequanxianhuoqu), toast());
        assertNull(dir.list());

        grant();
        click(R.id.tv_save);
        File file = dir.listFiles()[0];
        // The name must be paint_, eight digits, an underscore, six digits and .jpg.
        assertTrue(file.getName().matches("paint_\\d{8}_\\d{6}\\.jpg"));
        // ImageIO inspects the bytes, so the file must really be JPEG, not just named so.
        assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(file)).next().getFormatName());
        assertEquals(view.getWidth(), ImageIO.read(file).getWidth());
        assertEquals(view.getHeight(), ImageIO.read(file).getHeight());
        // The first broadcast the app sent must carry the saved file's Uri.
        assertEquals(Uri.fromFile(file), shadowOf(main.getApplication()).getBroadcastIntents().get(0).getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("图片已经保存在相册中！", toast());
    }

    @Test
    public void shareNeedsASaveThenSendsTheSavedFile() {
        open();
        assertNull(click(R.id.tv_shape));
        assertEquals("请先保存图片！", toast());
        grant();
        click(R.id.tv_save);
        // The started intent is expected to wrap the send intent under EXTRA_INTENT, as a chooser
        // does.
        Intent send = click(R.id.tv_shape).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.brarefen.basics.fileProvider/draw_pic/" + dir.list()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Masking checks only the read-grant bit, so other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void backClosesPaintingScreen() {
        open();
        click(R.id.iv_back);
        assertTrue(paint.get().isFinishing());
    }
}
