package com.allelia.dailyproxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric as the app's host: starts activities as the system would, runs the main looper
 * with its delays while network answers come in, follows every activity the app starts or
 * finishes, and clicks views by id name on whatever is in front (dialog, popup or screen).
 * With a PrintStream it reports each screen, dialog and toast as it comes to the front.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final PrintStream out;
    /** The intents the app sent to other apps, oldest first. */
    public final List<Intent> sent = new ArrayList<>();
    private String shown;
    private Toast toast;

    public AppHost(PrintStream out) {
        this.out = out;
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        start(intent.setClassName(app, info.activityInfo.name));
        return front();
    }

    /** Runs the app for the given time of its clock, letting network answers arrive meanwhile. */
    public void settle(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 100) step();
    }

    /** Runs the app until done holds, for 20 s of real time at the most. */
    public void settleUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); step())
            if (System.currentTimeMillis() > end) throw new AssertionError("app did not get there");
    }

    private void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        draw();
        follow();
        report();
    }

    public void settle() {
        settle(Duration.ofSeconds(5));
    }

    /** Draws the front screen as a frame would, so that scrolls and animations move on. */
    private void draw() {
        View root = front() == null ? null : front().getWindow().getDecorView();
        if (root != null && root.getWidth() > 0)
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** How many activities are open. */
    public int depth() {
        return stack.size();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * Clicks the view with that id name in front, or presses Back there for "back", and runs the
     * app for 100 ms.
     */
    public void tap(String idName) {
        Object front = inFront();
        if (idName.equals("back")) {
            if (front instanceof Dialog) ((Dialog) front).onBackPressed();
            else if (front instanceof PopupWindow) ((PopupWindow) front).dismiss();
            else front().onBackPressed();
            if (out != null) out.println("> back");
        } else {
            View view = find(idName);
            if (out != null) out.println("> tap " + idName);
            view.performClick();
        }
        step();
    }

    /** The view with that id name that is on the screen in front. */
    public View find(String idName) {
        Object front = inFront();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View view : onScreen(root(front), new ArrayList<>()))
            if (id != 0 && view.getId() == id) return view;
        throw new AssertionError("no view " + idName + " on " + name(front));
    }

    /** Starts an activity of the app, as another screen's startActivity would. */
    public Activity start(Class<? extends Activity> activity) {
        start(new Intent(app, activity));
        return front();
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void follow() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                sent.add(next);
                if (out != null) out.println("> intent to another app: " + next);
            }
        }
        boolean frontGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                frontGone |= i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
            }
        }
        if (frontGone && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    private Object inFront() {
        return dialog() != null ? dialog() : popup() != null ? popup() : front();
    }

    private View root(Object front) {
        if (front instanceof Dialog) return ((Dialog) front).getWindow().getDecorView();
        if (front instanceof PopupWindow) return ((PopupWindow) front).getContentView();
        return ((Activity) front).getWindow().getDecorView();
    }

    private String name(Object front) {
        return front == null ? "nothing" : front.getClass().getSimpleName();
    }

    /**
     * The views on the screen, in layout order: shown, and inside the screen for containers, so
     * that a pager's other pages and rows scrolled away are left out. Leaves are not measured,
     * since Robolectric measures text as next to nothing.
     */
    private static List<View> onScreen(View view, List<View> views) {
        if (!view.isShown() || view instanceof ViewGroup && !view.getGlobalVisibleRect(new Rect())) return views;
        views.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                onScreen(((ViewGroup) view).getChildAt(i), views);
        return views;
    }

    /** Reports a new toast, and the front when it or its visible texts changed. */
    private void report() {
        if (out == null) return;
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        Object front = inFront();
        if (front == null) return;
        List<String> texts = new ArrayList<>();
        for (View view : onScreen(root(front), new ArrayList<>()))
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                texts.add(((TextView) view).getText().toString());
        if (texts.isEmpty()) return;
        String line = "== " + (front instanceof Activity ? "screen " : "") + name(front) + ": " + String.join(" | ", texts);
        if (!line.equals(shown)) out.println(line);
        shown = line;
    }
}
