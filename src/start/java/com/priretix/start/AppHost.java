/*
 * A JUnit test run under Robolectric that works as an interactive shell: run launches the first
 * activity, then reads stdin lines, hands each to command, settles the main looper and prints the
 * screen. Activities live as controllers in stack with the top last; launch pushes and
 * dropFinished pops, and both drive the lifecycle of the activity beneath. screen prints the top
 * activity's views, the showing dialogs, the extra windows, a pending permission request and a new
 * toast. The fields answered and shownToast remember what was already handled or printed, so each
 * request and toast is reported once.
 */
package com.priretix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The host's part of Android for the app: it launches the manifest's launcher activity (or the one
 * named by app.start), starts each activity that the app starts, finishes the ones that finish, and
 * answers permission requests as the system's dialog would. Commands come from standard input, one
 * a line; after each the main looper runs and the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * Controllers in start order, top last; only dropFinished removes entries, and only once their
     * activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    /**
     * The request last answered, compared by identity so that pendingRequest stops reporting it.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * The toast printed last, so that a toast still returned as the latest is not printed again.
     */
    private Toast shownToast;

    /**
     * The whole session is this one test, which returns only when stdin ends.
     */
    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // An empty property means the manifest's launcher intent; otherwise the named class in the
        // app's package is started explicitly.
        String start = System.getProperty("app.start", "");
        launch(start.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, start));
        settle();
        screen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a command script can carry
            // notes.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A failing command prints its cause (for reflective calls, the target's own
            // exception) and skips settle, but the screen is still printed and the loop goes on.
            try {
                command(line.split("\\s+"));
                settle();
            } catch (Throwable e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            screen();
        }
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "tap":
                // The rest of the line is the target, rejoined with single spaces, so "tap Log
                // in" looks for the text "Log in".
                tap(String.join(" ", Arrays.asList(words).subList(1, words.length)));
                break;
            case "back":
                Dialog dialog = topDialog();
                // A full press, down then up, goes to the showing dialog if there is one, else to
                // the top activity.
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        top().dispatchKeyEvent(key);
                    }
                }
                break;
            case "grant":
            case "deny":
                answer(words[0].equals("grant"));
                break;
            case "wait":
                // Advances the paused main looper's clock and runs what falls due; for example,
                // wait 500 runs a runnable posted with a 300 ms delay.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                break;
            case "call":
                call(words);
                break;
            // Does nothing itself, because the loop prints the screen after every command.
            case "screen":
                break;
            default:
                System.out.println("commands: tap <id or text> | back | grant | deny | wait <ms> | "
                        + "call <Class>.<method> [words...] | screen");
        }
    }

    // ---- activities

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // Checked before the component, because this intent names no activity of the app.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission dialog: answered by grant or deny
        }
        // Intents with no explicit component, or for another package, are only logged, since only
        // the app's own activity classes can be built here.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(started outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // The activity beneath is paused before the new one is set up and stopped after it, the
        // order Android uses when one activity starts another.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        // Runs create, start, post-create, resume and visible on the new activity.
        controller.setup();
        if (below != null) {
            below.stop();
        }
    }

    /**
     * Destroys the activities that have finished; the one that comes to the top resumes.
     */
    private boolean dropFinished() {
        boolean dropped = false;
        // Walks from the top down, so removing index i leaves the lower indexes in place for the
        // rest of the loop.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            // Only a removed top activity is paused and stopped and brings back the one beneath;
            // for example, finishing B over A stops B, restarts and resumes A, then destroys B.
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                controller.pause().stop();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
            controller.destroy();
            dropped = true;
        }
        return dropped;
    }

    /**
     * Runs the main looper until nothing is left to do, starting and finishing activities as the
     * app asks, and gives the app's own threads a moment to post their results.
     */
    private void settle() throws Exception {
        // Ends only after three rounds in a row with no queued work, no start and no finish, each
        // quiet round sleeping 30 ms so that other threads can post; any activity resets the
        // count, so a settle lasts at least about 90 ms.
        for (int quiet = 0; quiet < 3; ) {
            // Read before idle, because idle empties the queue and the check afterwards would
            // always see it idle.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // One started intent is taken per round; a launch resets quiet, so further intents are
            // taken in the following rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                launch(next);
            }
            if (busy || next != null || dropFinished()) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(30);
            }
        }
    }

    private void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = pendingRequest();
        if (request == null) {
            System.out.println("(no permission request is pending)");
            return;
        }
        answered = request;
        // One result for each requested permission, all granted or all denied; for example, a
        // request for two permissions gets two equal codes.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also records the permissions on the application, so later permission checks
            // by the app pass; a deny changes no state.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private ShadowActivity.PermissionsRequest pendingRequest() {
        if (top() == null) {
            return null;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        // The shadow keeps returning the last request after it is answered, so the identity check
        // hides it until the app asks again.
        return request == answered ? null : request;
    }

    // ---- the screen

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The last dialog in the list that is still showing counts as the top one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void screen() {
        Activity top = top();
        System.out.println("== " + (top == null ? "(no activity: the app has closed)" : top.getClass().getName()));
        if (top != null) {
            describe(top.getWindow().getDecorView(), null);
        }
        // Every shown dialog that is still showing is listed after the activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog " + dialog.getClass().getSimpleName());
                describe(dialog.getWindow().getDecorView(), null);
            }
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            // Numbered from 1, the same numbers that "tap window N" takes.
            System.out.println("-- [window " + (i + 1) + "] " + windows.get(i).getClass().getSimpleName()
                    + " at " + params.x + "," + params.y);
        }
        ShadowActivity.PermissionsRequest request = pendingRequest();
        if (request != null) {
            System.out.println("-- permission request " + request.requestCode + ": "
                    + String.join(", ", request.requestedPermissions) + " (grant / deny)");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints the visible texts; a text that a tap reaches is shown as [text], with the id of the
     * view that takes the tap.
     */
    /**
     * The visible windows that the app added itself, beside its activity and dialogs (the SDK's
     * floating icon).
     */
    private List<View> windows() {
        // Collects views added through the top activity's WindowManager that are visible, are not
        // a DecorView (the windows of activities and dialogs) and carry window layout parameters.
        List<View> windows = new ArrayList<>();
        if (top() == null) {
            return windows;
        }
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
            if (view.getVisibility() == View.VISIBLE && !view.getClass().getName().endsWith(".DecorView")
                    && view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                windows.add(view);
            }
        }
        return windows;
    }

    private void describe(View view, View clickable) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // clickable carries the nearest clickable ancestor down the tree, so a label inside a
        // clickable row prints as [label] with the row's id.
        clickable = view.isClickable() ? view : clickable;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are followed by an indent, so the later lines of a text stay under its
            // first line.
            String text = ((TextView) view).getText().toString().replace("\n", "\n   ");
            String id = clickable == null ? "" : idName(clickable);
            System.out.println(clickable == null ? "  " + text : "  [" + text + "]" + (id.isEmpty() ? "" : " #" + id));
        } else if (view instanceof WebView) {
            System.out.println("  web: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            // Items are described from fresh adapter views with the list itself as the clickable,
            // since the list takes item taps.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                describe(adapter.getView(i, null, list), list);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), clickable);
            }
            // Printed after the children: a clickable group with an id and no text anywhere below
            // it shows as [#id], so an icon-only button can still be named for tap.
            if (view.isClickable() && !hasText(view) && !idName(view).isEmpty()) {
                System.out.println("  [#" + idName(view) + "]");
            }
        }
    }

    private boolean hasText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private String idName(View view) {
        try {
            // Gives "" for a view without an id and for an id with no resource name, for which
            // getResourceEntryName throws.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    // ---- tap

    private void tap(String target) {
        List<View> windows = windows();
        // "tap window N" sends a down and an up touch at 1,1 to the Nth extra window; with N past
        // the list, the words are searched for as a plain text instead.
        if (target.matches("window \\d+") && Integer.parseInt(target.substring(7)) <= windows.size()) {
            View window = windows.get(Integer.parseInt(target.substring(7)) - 1);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
            }
            return;
        }
        Dialog dialog = topDialog();
        // The showing dialog is searched first, and the activity only when the dialog has no
        // match, so a dialog's button wins over an activity view with the same name.
        if ((dialog == null || !tapIn(dialog.getWindow().getDecorView(), target))
                && (top() == null || !tapIn(top().getWindow().getDecorView(), target))) {
            System.out.println("(nothing to tap named " + target + ")");
        }
    }

    private boolean tapIn(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (matches(view, target)) {
            View clickable = view;
            // The click goes to the nearest clickable ancestor, so tapping a label inside a row
            // clicks the row; if none is clickable, the matched view itself is clicked.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            (clickable.isClickable() ? clickable : view).performClick();
            return true;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            // A list is searched through its adapter, and the first item containing the target
            // gets an item click with its position and id.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, list);
                if (contains(item, target)) {
                    list.performItemClick(item, i, adapter.getItemId(i));
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from the last, which is drawn on top, and the first match ends
            // the search.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (tapIn(group.getChildAt(i), target)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matches(View view, String target) {
        // Matches by the id's resource name or by the whole text exactly, so "ok" matches the text
        // "ok" but not "OK" or "ok!".
        return target.equals(idName(view))
                || (view instanceof TextView && target.equals(((TextView) view).getText().toString()));
    }

    private boolean contains(View view, String target) {
        // Searches a whole subtree without clicking and without checking visibility, so that a
        // list item can be picked.
        if (matches(view, target)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), target)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- call

    /**
     * call Class.method words...: a static method, a method of Class.getInstance(), or a
     * constructor (Class.new). An Activity or Context parameter gets the current activity, a
     * String or number one word each, and an interface a callback that prints each call.
     */
    private void call(String[] words) throws Exception {
        String target = words[1];
        // Everything after the last dot names the member and the rest names the class, so "call
        // a.b.Foo.bar 1" calls bar of a.b.Foo with one word.
        int dot = target.lastIndexOf('.');
        Class<?> type = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        List<String> args = Arrays.asList(words).subList(2, words.length);
        // When no public constructor takes as many words as given, the search goes on among
        // methods, where none can be named new, so it ends in NoSuchMethodException.
        if (name.equals("new")) {
            for (Constructor<?> constructor : type.getConstructors()) {
                if (takesWords(constructor.getParameterTypes()) == args.size()) {
                    System.out.println("-> " + constructor.newInstance(arguments(constructor.getParameterTypes(), args)));
                    return;
                }
            }
        }
        // The first public method, inherited ones included, whose name and word count fit is
        // called; overloads with the same word count are not told apart.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && takesWords(method.getParameterTypes()) == args.size()) {
                // Instance methods are called on what the class's static getInstance returns.
                Object receiver = Modifier.isStatic(method.getModifiers()) ? null
                        : type.getMethod("getInstance").invoke(null);
                Object result = method.invoke(receiver, arguments(method.getParameterTypes(), args));
                // Void methods print nothing; any other result, null included, prints after "->".
                if (method.getReturnType() != void.class) {
                    System.out.println("-> " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(target + " taking " + args.size() + " words");
    }

    /**
     * How many words the parameters take, or -1 where one can't be given.
     */
    private int takesWords(Class<?>[] types) {
        int words = 0;
        for (Class<?> type : types) {
            if (isWord(type)) {
                words++;
            } else if (!type.isAssignableFrom(Activity.class) && !type.isInterface()) {
                return -1;
            }
        }
        return words;
    }

    private boolean isWord(Class<?> type) {
        return type == String.class || type == int.class || type == long.class || type == boolean.class;
    }

    private Object[] arguments(Class<?>[] types, List<String> words) {
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (isWord(type)) {
                String word = words.get(next++);
                // A malformed number throws NumberFormatException; a boolean word is true only for
                // "true" in any case and false for anything else.
                values[i] = type == int.class ? Integer.valueOf(word) : type == long.class ? Long.valueOf(word)
                        : type == boolean.class ? Boolean.valueOf(word) : word;
            } else if (type.isAssignableFrom(Activity.class)) {
                // With no activity left the application is passed instead, which fits a parameter
                // typed Context but not one typed Activity.
                values[i] = top() != null ? top() : (Context) app;
            } else {
                values[i] = printingCallback(type);
            }
        }
        return values;
    }

    private Object printingCallback(final Class<?> type) {
        // The proxy prints each interface call with its arguments and returns a default: false for
        // boolean, 0 for other primitives, null otherwise.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object's methods are answered without printing (equals by identity, hashCode by
                // identity hash, toString as the interface's simple name), so the app can keep the
                // proxy in collections or log it.
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            System.out.println("callback " + type.getSimpleName() + "." + method.getName()
                    + (args == null ? "()" : Arrays.toString(args)));
            Class<?> returns = method.getReturnType();
            return returns == boolean.class ? false : returns.isPrimitive() && returns != void.class ? 0 : null;
        });
    }
}
