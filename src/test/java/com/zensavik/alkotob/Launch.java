/*
 * Opens one screen of the app under Robolectric so a person can look at it, without asserting
 * anything. It points JsonRequestTask at a new BookServer and can seed a favourite and a
 * downloaded PDF. It then builds the activity named by system properties, or a FragmentActivity
 * hosting the named fragment, and idles for about four seconds. Last, it prints the visible view
 * tree with ids and texts and writes a PNG of the window under target/screenshots.
 */
package com.zensavik.alkotob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.network.JsonRequestTask;
import bookserver.BookServer;
import database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start command: runs the app under Robolectric, its host here. Not part of the test suite
 * (its name matches none of Surefire's includes). See README.md.
 *   -Dactivity=CLASS   an activity (default SplashScreen), -Dextras="text=hi;int:id=3;bool:isOnline=true;url={server}books/1.pdf"
 *   -Dfragment=CLASS   a fragment hosted in a plain FragmentActivity
 *   -Dseed=true        first a favourite and a downloaded PDF, as the book page leaves them
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        JsonRequestTask.baseUrl = new BookServer(0, new File("stubs/bookserver/data")).url;   // the book server stand-in
        String fragment = System.getProperty("fragment", "");
        // Boolean.getBoolean is true only when the system property "seed" equals "true", ignoring
        // case.
        if (Boolean.getBoolean("seed")) {
            Context app = RuntimeEnvironment.getApplication();
            DatabaseHelper db = new DatabaseHelper(app, 0);
            // The cover url is bound as a parameter, so it carries whatever base url the server
            // got on this run.
            db.getWritableDatabase().execSQL("INSERT INTO favorites (bookID, bookTitle, bookAuthor, bookImage, bookRating)"
                    + " VALUES (1, 'كليلة ودمنة', 'ابن المقفع', ?, 4.5)", new Object[]{JsonRequestTask.baseUrl + "covers/1.png"});
            db.close();
            // Files.copy without a replace option throws if a file of that name is already in the
            // Download folder.
            Files.copy(Paths.get("stubs/bookserver/data/book.pdf"), new File(app.getExternalFilesDir("Download"), "كليلة ودمنة.pdf").toPath());
        }
        String name = System.getProperty("activity", "com.zensavik.alkotob.SplashScreen");
        // When a fragment is given, the activity property is not used; asSubclass throws
        // ClassCastException for a class that is not an Activity, outside the try below.
        Class<? extends Activity> cls = fragment.isEmpty()
                ? Class.forName(name).asSubclass(Activity.class) : FragmentActivity.class;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Extras are ';'-separated key=value pairs. An "int:" or "bool:" prefix on the key picks
        // the type, and anything else is a string. For example, "int:id=3" puts the int 3 under
        // "id". The value starts after the first '=', so it may itself contain '='. A pair with no
        // '=' makes indexOf return -1, and substring then throws.
        for (String extra : System.getProperty("extras", "").split(";")) {
            // Splitting an empty property yields one empty string, and ";;" yields one as well;
            // both are skipped.
            if (extra.isEmpty()) continue;
            String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1)
                    .replace("{server}", JsonRequestTask.baseUrl);
            if (key.startsWith("int:")) intent.putExtra(key.substring(4), Integer.parseInt(value));
            else if (key.startsWith("bool:")) intent.putExtra(key.substring(5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        intent.setClassName("com.zensavik.alkotob", cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // A failure in setup or in the fragment commit is printed and not rethrown, so the run
        // still dumps and draws whatever the screen built.
        try {
            controller.setup();
            if (!fragment.isEmpty()) {
                ((FragmentActivity) controller.get()).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, (Fragment) Class.forName(fragment).newInstance()).commitNow();
            }
        } catch (Throwable t) {
            System.out.println("[launch] the screen's own code threw: " + t);
        }
        // The loop gives 4 seconds of looper time and 4 seconds of real time in all.
        for (int i = 0; i < 40; i++) {   // let background tasks post back to the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // screens post delayed work
            Thread.sleep(100);
        }
        Activity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0) {   // a screen whose onCreate threw is never attached: lay it out here
            int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        System.out.println("[launch] " + (fragment.isEmpty() ? name : fragment) + " shows:");
        print(decor, "  ");
        // A decor that is still 0 wide after the forced layout has nothing to draw, so no picture
        // is written.
        if (decor.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/" + (fragment.isEmpty() ? name : fragment) + ".png");
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[launch] picture: " + out.getAbsolutePath());
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. A view gets a line only when it has an id name or is a TextView, and each level is
     * indented two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws a RuntimeException for an id with no resource entry, such as one
     * generated at runtime; such views print with no name.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
