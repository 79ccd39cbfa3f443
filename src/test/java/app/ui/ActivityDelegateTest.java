/*
 * Tests ActivityDelegate, a single class whose constructors take a target object and a number, and
 * which takes on a different role depending on both. The roles are a data-URL decoder and stream
 * reader, a pool and byte converter, menu callbacks, a drawer command, a model-loader and
 * engine-job factory, a profile-result callback and a host-activity forwarder. Each test builds
 * the delegate around the target it needs, and the assertions set the expected behaviour of each
 * role.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.menu.*;
import androidx.appcompat.widget.*;
import androidx.core.util.Pools;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.*;
import com.facebook.ads.AudienceNetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;

import engine.*;
import fontstyle.FontEntry;
import headers.EndOfStreamException;
import menu.*;
import menu.ActionMenuPresenter;
import pooling.PooledItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityDelegateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void decodesDataUrlsAndReadsStreams() throws Exception {
        // The base64 part after the comma is decoded and returned as a stream, so the first byte
        // read is 'h'.
        assertEquals('h', ActivityDelegate.decodeDataUrl("data:image/png;base64,aGk=").read());
        // A wrong scheme, a missing comma and a missing base64 marker are each rejected.
        for (String bad : new String[]{"text:image/png;base64,aGk=", "data:image/png;base64", "data:image/png,aGk="}) {
            assertThrows(IllegalArgumentException.class, () -> ActivityDelegate.decodeDataUrl(bad));
        }
        ActivityDelegate r = new ActivityDelegate(new ByteArrayInputStream(new byte[]{0x12, 0x34, 5, 6, 7, 8, 9}), 0);
        // Two bytes are read big-endian: 0x12 then 0x34 give 0x1234.
        assertEquals(0x1234, r.getUInt16());
        // There are seven bytes in all. After two are read and two skipped, three remain, so the
        // four-byte readFully returns 3. At the end, skip returns 0, while getUInt8 and a one-byte
        // readFully throw EndOfStreamException.
        assertEquals(2, r.skip(2));
        byte[] buf = new byte[4];
        assertEquals(3, r.readFully(4, buf));
        assertEquals(0, r.skip(5));
        assertThrows(EndOfStreamException.class, r::getUInt8);
        assertThrows(EndOfStreamException.class, () -> r.readFully(1, buf));
    }

    @Test
    public void poolsConvertsReadsFontsAndNamesItself() {
        ActivityDelegate pool = new ActivityDelegate(27);
        PooledItem item = new PooledItem();
        item.data = item.key = "x";
        // Releasing clears the item's data and key, and the item then sits at the head of the
        // target queue.
        pool.release(item);
        assertTrue(item.data == null && item.key == null);
        assertSame(item, ((Queue<?>) pool.getTarget()).peek());
        assertEquals(ByteBuffer.wrap(new byte[]{1}), pool.wrapBytes(new byte[]{1}));
        // The data class depends on the number: 24 gives ByteBuffer, while the delegate built with
        // 27 gives InputStream.
        assertEquals(ByteBuffer.class, new ActivityDelegate(null, 24).getDataClass());
        assertEquals(InputStream.class, pool.getDataClass());
        FontEntry font = new FontEntry(700, true);
        assertTrue(pool.getWeight(font) == 700 && pool.isItalic(font));
        // With a fragment as target, toString ends with the fragment inside braces.
        assertTrue(new ActivityDelegate("F", 28).toString().endsWith("{fragment=F}"));
    }

    @Test
    public void menuCallbacksCloseSelectHoverAndPanel() {
        MenuBuilder root = new MenuBuilder(app), next = new MenuBuilder(app);
        SubMenuBuilder sub = (SubMenuBuilder) root.addSubMenu(0, 42, 0, "more");
        List<String> told = new ArrayList<>();
        // Each menu gets a list presenter whose callback records which menu was closed.
        for (MenuBuilder m : new MenuBuilder[]{root, next}) {
            ListMenuPresenter p = new ListMenuPresenter(app, 0);
            p.setCallback(new MenuPresenter.Callback() {
                public void onCloseMenu(MenuBuilder menu, boolean all) { told.add(menu == root ? "root closed" : "next closed"); }
                public boolean onOpenSubMenu(MenuBuilder menu) { return false; }
            });
            m.addMenuPresenter(p);
        }
        // The presenter's menu is root, so closing the submenu closes all of root first and then
        // tells the presenter's own callback.
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.menu = root;
        presenter.callback = new MenuPresenter.Callback() {
            public void onCloseMenu(MenuBuilder menu, boolean all) { told.add("told"); }
            public boolean onOpenSubMenu(MenuBuilder menu) { return true; }
        };
        ActivityDelegate d = new ActivityDelegate(presenter, 0);
        d.onCloseMenu(sub, false);
        assertEquals(List.of("root closed", "told"), told);
        // Opening root itself returns false; opening a submenu returns true and records its item
        // id, 42, on the presenter.
        assertFalse(d.onOpenSubMenu(root));
        assertTrue(d.onOpenSubMenu(sub));
        assertEquals(42, presenter.openSubMenuId);

        told.clear();
        CascadingMenuPopup popup = new CascadingMenuPopup();
        // Two menus are showing, root first and then next.
        popup.showingMenus.add(new CascadingMenuInfo(root));
        popup.showingMenus.add(new CascadingMenuInfo(next));
        ActivityDelegate hover = new ActivityDelegate(popup, 0);
        MenuItemImpl item = (MenuItemImpl) sub.getItem();
        // Entering and leaving root, and entering a menu that is not showing, must close nothing;
        // the 300 ms idle lets any pending work run out first.
        hover.onItemHoverEnter(root, item);
        hover.onItemHoverExit(root, item);
        hover.onItemHoverEnter(new MenuBuilder(app), item);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(300));
        // Hovering root again schedules the closing of the menus shown after it: nothing has
        // happened at 199 ms, and next is closed at 200 ms.
        hover.onItemHoverEnter(root, item);
        looper.idleFor(Duration.ofMillis(199));
        assertEquals(List.of(), told);
        looper.idleFor(Duration.ofMillis(1));
        assertEquals("next closed", told.get(0));

        // The toolbar delegate is only required to handle a menu-mode change without throwing.
        new ActivityDelegate(new Toolbar(app), 0).onMenuModeChange(root);
    }

    @Test
    public void drawerCommandClosesAnOpenUnlockedDrawer() {
        DrawerLayout layout = new DrawerLayout(app);
        View drawer = new View(app);
        layout.addView(drawer, new DrawerLayout.LayoutParams(100, -1, Gravity.START));
        ActivityDelegate d = new ActivityDelegate(layout, 0);
        // A closed drawer gives false. Once locked open, the drawer is open but still refused.
        // When it is unlocked it is still open, so the command closes it and returns true.
        assertFalse(d.perform(drawer, null));
        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, drawer);
        assertFalse(d.perform(drawer, null));
        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawer);
        assertTrue(d.perform(drawer, null));
        assertFalse(layout.isDrawerOpen(drawer));
    }

    @Test
    public void buildsTheAssetLoaderAndTheEngineJob() {
        // With the asset manager as target, the delegate builds a Uri loader that accepts
        // android_asset file URIs and fetches them as asset streams.
        ModelLoader<Uri, InputStream> loader = new ActivityDelegate(app.getAssets(), 0)
                .build(new MultiModelLoaderFactory(new Pools.SimplePool<>(1)));
        Uri asset = Uri.parse("file:///android_asset/fonts/a.ttf");
        assertTrue(loader.handles(asset));
        assertTrue(loader.buildLoadData(asset, 1, 1, new Options()).fetcher instanceof StreamAssetPathFetcher);

        // Every field is given its own object, so the comparison below shows that each one reaches
        // the same field of the job.
        EngineJobFactory f = new EngineJobFactory();
        f.diskCacheExecutor = GlideExecutor.newDiskCacheExecutor();
        f.sourceExecutor = GlideExecutor.newSourceExecutor();
        f.sourceUnlimitedExecutor = GlideExecutor.newUnlimitedSourceExecutor();
        f.animationExecutor = GlideExecutor.newAnimationExecutor();
        f.listener = new JobListener() { };
        f.resourceListener = new ResourceListener() { };
        f.pool = new Pools.SimplePool<>(1);
        EngineJob job = (EngineJob) new ActivityDelegate(f, 0).create();
        assertEquals(List.of(f.diskCacheExecutor, f.sourceExecutor, f.sourceUnlimitedExecutor, f.animationExecutor,
                f.listener, f.resourceListener, f.pool), List.of(job.diskCacheExecutor, job.sourceExecutor,
                job.sourceUnlimitedExecutor, job.animationExecutor, job.listener, job.resourceListener, job.pool));
    }

    @Test
    public void profileResultsBecomeTheBroadcastsResultCode() {
        app.registerReceiver(new ProfileInstallReceiver() {
            public void onReceive(Context c, Intent i) {
                // With number 6 and the receiver as target, the profile installer's result becomes
                // the result code of the ordered broadcast.
                new ActivityDelegate(this, 6).onResultReceived(ProfileInstaller.RESULT_ALREADY_INSTALLED, null);
            }
        }, new IntentFilter("test.PROFILE"), Context.RECEIVER_NOT_EXPORTED);
        int[] code = {-1};
        // A final receiver reads the result code after the test receiver has run; the -1 start
        // value shows if it never ran.
        app.sendOrderedBroadcast(new Intent("test.PROFILE"), null, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { code[0] = getResultCode(); }
        }, null, 0, null, null);
        // Robolectric delivers broadcasts through the main looper, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProfileInstaller.RESULT_ALREADY_INSTALLED, code[0]);
    }

    @Test
    public void audienceNetworkCallsReachTheHostActivity() {
        // Two fresh activities are used, one closed by a back press and the other by finish; both
        // calls must reach the activity and leave it finishing.
        for (int i = 0; i < 2; i++) {
            AudienceNetworkActivity host = Robolectric.buildActivity(AudienceNetworkActivity.class).setup().get();
            if (i == 0) new ActivityDelegate(host, 0).onBackPressed(); else new ActivityDelegate(host, 0).finish(0);
            assertTrue(host.isFinishing());
        }
    }
}
