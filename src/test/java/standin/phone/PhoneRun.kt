/*
 * Stand-in for the phone (the README's start command; not a test: a plain `mvn test` leaves it out). It
 * starts the server stand-in, then the app as a phone does: its Application and the manifest's launcher
 * activity. It carries out the steps of -Dsteps (tap:<id>, tapText:<text>, type:<id>=<text>, pick:<n>, back, wait:<n>s|ms,
 * launch, open:<package>=<name>, install:<package>, widget:<class>) and after
 * each prints the visible screen: activity, windows (dialogs, overlays) with each shown view's id name and
 * text, and new toasts. In typed text {code} stands for the last verification code the server printed. A
 * system settings page the app opens is left with back, or with allow, which grants what the page manages.
 */
package standin.phone

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.Service
import android.app.usage.UsageEvents
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.junit.Test
import org.xmlpull.v1.XmlPullParser
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneRun {
    /**
     * A copy of everything printed to System.out, which lastCode searches. It is guarded by its
     * own lock because other threads, such as the server's, print too.
     */
    private val printed = ByteArrayOutputStream()
    /**
     * The app's activities in start order; the last one is the top.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Keyed by service class name, so a service is created once and later start requests only
     * deliver another start command.
     */
    private val services = HashMap<String, ServiceController<out Service>>()
    /**
     * How many of the shown toasts have already been printed, so show lists only new ones.
     */
    private var toastsSeen = 0
    /**
     * The page outside the app now in front: a settings screen, another app or the home screen. It
     * is null while the app's own top activity is in front.
     */
    private var outside: Intent? = null
    /**
     * The package last reported in front through usage events. It stays null until the first open
     * step, and until then leave and follow report nothing.
     */
    private var front: String? = null
    private val widgets = ArrayList<Int>()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Registered in run as a home activity, so home intents resolve to a package other than the
     * app's and follow treats them as leaving the app.
     */
    private val HOME = ComponentName("standin.home", "standin.home.Home")

    @Test
    fun run() {
        val console = System.out
        // Tees standard output: each write goes to the console and into printed. The single-byte
        // write routes through the array write so both copies get the same bytes.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
            override fun write(b: ByteArray, off: Int, len: Int) {
                console.write(b, off, len)
                synchronized(printed) { printed.write(b, off, len) }
            }
        }, true, "UTF-8"))
        ShadowProcess.setPid(ProcessHandle.current().pid().toInt()) // blankj utils read /proc/<pid>/cmdline
        // Started after the tee, so its printed lines, verification codes included, land in
        // printed.
        StandInServer.startLocal()
        shadowOf(app.packageManager).addActivityIfNotPresent(HOME)
        shadowOf(app.packageManager).addIntentFilterForActivity(HOME, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
        })
        ShadowEnvironment.addExternalDir("sdcard")
        // Launches the app through its manifest launcher entry, which must exist or the !! throws.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle(500)
        show("start")
        // Steps are split on ';', trimmed, and empty ones dropped. "tap:btn_a; wait:2s" runs two
        // steps, each followed by 300 ms of settling and a screen dump.
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            perform(it)
            settle(300)
            show(it)
        }
    }

    private fun perform(step: String) {
        // Everything after the first ':' is the argument, or "" when there is none.
        // "tap:android:button1" yields step "tap" and argument "android:button1", which find reads
        // as an id in the android package.
        val arg = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "tap" -> find(arg)?.let { clickable(it).performClick() }
            "tapText", "taptext" -> findText(arg)?.let { clickable(it).performClick() }
            "launch" -> { leave(); start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) }
            "open" -> open(arg.substringBefore('='), arg.substringAfter('=', arg))
            "widget" -> widget(arg)
            "type" -> arg.substringAfter('=').let { if ("{code}" in it) it.replace("{code}", lastCode()) else it }.let { text ->
                when (val v = find(arg.substringBefore('='))) { is EditText -> v.setText(text); is NumberPicker -> v.value = text.toInt() }
            }
            "install" -> shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = arg })
            "allow" -> outside?.let { allow(it.action); leave() } ?: println("! no system settings page is open")
            "back" -> if (outside != null) leave() else windows().lastOrNull()?.first?.let {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "pick" -> (windows().asReversed().firstNotNullOfOrNull { shown(it.first) { v -> v is NumberPicker }.firstOrNull() } as NumberPicker?)
                ?.let { it.value = arg.toInt() } ?: println("! no shown number picker")
            "wait" -> settle(if (arg.endsWith("ms")) arg.dropLast(2).toLong() else arg.removeSuffix("s").toLong() * 1000)
            else -> println("! unknown step \"$step\" (tap:<id>, tapText:<text>, type:<id>=<text>, pick:<n>, back, allow, wait:<n>s, launch, open:<package>=<name>, install:<package>, widget:<class>)")
        }
    }

    /** The user opens another app, installed on first use; from then on the app sees which package is in front. */
    private fun open(pkg: String, name: String) {
        val main = ComponentName(pkg, "$pkg.Main")
        // Only a package with no launch intent is installed. Its Main activity gets a launcher
        // filter, so the next open of the same package skips this block.
        if (app.packageManager.getLaunchIntentForPackage(pkg) == null) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = name }
            })
            shadowOf(app.packageManager).addActivityIfNotPresent(main)
            shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        outside = Intent().setComponent(main)
        // Leaving the app for another app is recorded both as the page in front and as usage
        // events.
        front(pkg, main.className)
    }

    /** The user puts the app's widget [cls] (a provider class, by name after the package) on the home screen. */
    private fun widget(cls: String) {
        // The class name is taken relative to the app's package, with or without a leading dot.
        val provider = ComponentName(app, app.packageName + "." + cls.removePrefix("."))
        val info = app.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
        // The receiver's appwidget-provider meta-data points at the XML whose root element carries
        // initialLayout.
        val xml = app.resources.getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // Skips the document start and any text up to the first element, so the attributes read
        // below are the root's.
        while (xml.next() != XmlPullParser.START_TAG) continue
        @Suppress("UNCHECKED_CAST")
        widgets += shadowOf(AppWidgetManager.getInstance(app)).createWidget(Class.forName(provider.className) as Class<AppWidgetProvider>,
            xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0))
    }

    private fun leave() {
        outside = null
        // Returning to the app reports the top activity's class in front. With an empty stack, the
        // class is reported as "".
        if (front != null) front(app.packageName, stack.lastOrNull()?.get()?.javaClass?.name ?: "")
    }

    /** Usage events as the system records them when [pkg] comes in front. */
    private fun front(pkg: String, cls: String) {
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        fun event(p: String, type: Int) = usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(p).setClass(if (p == pkg) cls else "").setTimeStamp(now).setEventType(type).build())
        // The previous package gets a background event only when it differs; opening the same
        // package again adds just another foreground event. Both events carry the same timestamp.
        front?.let { if (it != pkg) event(it, UsageEvents.Event.MOVE_TO_BACKGROUND) }
        event(pkg, UsageEvents.Event.MOVE_TO_FOREGROUND)
        front = pkg
    }

    /** What the user switches on in the system settings page of [action]. */
    private fun allow(action: String?) {
        val uid = android.os.Process.myUid()
        when (action) {
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> ShadowSettings.setCanDrawOverlays(true)
            Settings.ACTION_USAGE_ACCESS_SETTINGS -> shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
            Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS ->
                shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
            // Each of the app's own accessibility services is written into the enabled-services
            // setting as "<package>/<service class>".
            Settings.ACTION_ACCESSIBILITY_SETTINGS -> app.packageManager.queryIntentServices(Intent(AccessibilityService.SERVICE_INTERFACE), 0)
                .filter { it.serviceInfo.packageName == app.packageName }
                .forEach { Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/${it.serviceInfo.name}") }
            else -> println("! nothing to allow on $action")
        }
    }

    /** The code of the server's last "验证码" line on this process's output. */
    private fun lastCode(): String {
        // Read under the same lock the tee writes with, so a partly written line from another
        // thread is not seen mid-copy.
        val text = synchronized(printed) { printed.toString("UTF-8") }
        // Takes the last match, so after several codes the newest one is used.
        return Regex("验证码：(\\d+)").findAll(text).lastOrNull()?.groupValues?.get(1)
            ?: "".also { println("! the server has printed no verification code yet") }
    }

    /** The n-th (`<id>#<n>`, from 1) shown view with that id, top window first. */
    private fun find(name: String): View? {
        // Accepts "id", "id#n" and "package:id". Only the part before '#' is looked up, and n
        // defaults to 1.
        val pkg = if (':' in name) name.substringBefore(':') else app.packageName
        val id = app.resources.getIdentifier(name.substringAfter(':').substringBefore('#'), "id", pkg)
        val n = name.substringAfter('#', "1").toInt()
        // A name that is not an id resource is tried as visible text instead, so tap can also take
        // a label.
        if (id == 0) return findText(name)
        // The n-th match counts across all windows from the top, e.g. "btn_ok#2" is the second
        // shown btn_ok.
        val view = windows().asReversed().flatMap { shown(it.first) { v -> v.id == id } }.getOrNull(n - 1)
        if (view == null) println("! no shown view with id $name")
        return view
    }

    /** A tap lands on the view or, when it takes no taps, on its nearest parent that does (a list item). */
    private fun clickable(v: View): View = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v

    /** The shown view with that text, top window first. */
    private fun findText(text: String): View? {
        // Exact text match only, and the first hit in the topmost window that has one.
        val view = windows().asReversed().firstNotNullOfOrNull { shown(it.first) { v -> (v as? TextView)?.text?.toString() == text }.firstOrNull() }
        if (view == null) println("! no shown view with text \"$text\"")
        return view
    }

    /**
     * Depth-first, parent before children. A view that is not VISIBLE hides its whole subtree.
     */
    private fun shown(v: View, match: (View) -> Boolean): List<View> = if (v.visibility != View.VISIBLE) emptyList()
        else (if (match(v)) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), match) } } ?: emptyList())

    /** Real time and the main looper's clock pass together, while the app's threads (network, service) run. */
    private fun settle(ms: Long) {
        // A do-while, so even a 0 ms settle runs one tick. Each tick sleeps 20 ms of real time and
        // advances the looper 20 ms, then hands any new starts and finishes to follow.
        val end = System.currentTimeMillis() + ms
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
        } while (System.currentTimeMillis() < end)
    }

    private fun start(intent: Intent) {
        // Only a resumed activity is paused; one already stopped is left as it is.
        stack.lastOrNull()?.let { if (state(it) == Lifecycle.State.RESUMED) it.pause() }
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /** Starts what the app asked for, ends finished activities, brings the top one back. */
    private fun follow() {
        val shadow = shadowOf(app)
        while (true) {
            // Starts are drained first. An intent that resolves to the app is started as an
            // activity. Anything else becomes the outside page, and a home intent also reports the
            // home package in front.
            val intent = shadow.nextStartedActivity ?: break
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (info?.packageName == app.packageName) {
                start(intent.setClassName(app, info.name))
            } else {
                outside = intent
                if (front != null && intent.hasCategory(Intent.CATEGORY_HOME)) front(HOME.packageName, HOME.className)
            }
        }
        while (true) {
            val intent = shadow.nextStartedService ?: break
            // An intent with no component is skipped and the next one is fetched.
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) {
                println("→ service started: ${name.substringAfterLast('.')}")
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }.withIntent(intent).startCommand(0, 1)
        }
        // Iterates over a filtered copy, so removing from stack is allowed. Each finishing
        // activity steps down from resumed through stopped to destroyed.
        stack.filter { it.get().isFinishing }.forEach {
            if (state(it) == Lifecycle.State.RESUMED) it.pause()
            if (state(it) == Lifecycle.State.STARTED) it.stop()
            it.destroy()
            stack.remove(it)
        }
        // Every activity but the top is stopped, and the top as well while an outside page is in
        // front. Those already stopped (CREATED) are skipped.
        stack.dropLast(if (outside == null) 1 else 0).filter { state(it) != Lifecycle.State.CREATED }.forEach {
            if (state(it) == Lifecycle.State.RESUMED) it.pause()
            it.stop()
        }
        // With the app in front, the top activity is brought back: restarted if stopped, then
        // resumed.
        if (outside == null) stack.lastOrNull()?.let {
            if (state(it) == Lifecycle.State.CREATED) it.restart()
            if (state(it) == Lifecycle.State.STARTED) it.resume()
        }
    }

    /**
     * Every activity on the stack must be a LifecycleOwner, or this cast throws.
     */
    private fun state(c: ActivityController<out Activity>) = (c.get() as LifecycleOwner).lifecycle.currentState

    /** Shown windows, bottom to top: the top activity's, then dialogs and overlays. */
    private fun windows(): List<Pair<View, LayoutParams>> {
        // mViews and mParams are parallel lists of the root views added to the window manager, so
        // zip pairs each view with its layout parameters.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews")
        val params = ReflectionHelpers.getField<List<LayoutParams>>(global, "mParams")
        // Outside the app only overlays (drawn over other apps) stay in sight.
        val top = stack.lastOrNull()?.get()?.window?.decorView
        // Window types above LAST_SUB_WINDOW are system windows such as overlays, and they always
        // count. Inside the app, dialogs and popups count too, but among activity windows only the
        // top activity's does.
        return views.zip(params).filter { (v, p) -> v.isShown && (p.type > LayoutParams.LAST_SUB_WINDOW ||
            outside == null && (p.type != LayoutParams.TYPE_BASE_APPLICATION || v === top)) }
            .sortedBy { (_, p) -> if (p.type == LayoutParams.TYPE_BASE_APPLICATION) 0 else if (p.type <= LayoutParams.LAST_SUB_WINDOW) 1 else 2 }
    }

    private fun show(step: String) {
        println("── $step")
        // An outside page is named by its action or, failing that, its component, followed by any
        // data URI.
        println(outside?.let { "outside the app: ${it.action ?: it.component} ${it.dataString.orEmpty()}" }
            ?: "activity: ${stack.lastOrNull()?.get()?.javaClass?.simpleName ?: "(none: the home screen)"}")
        windows().forEach { (v, p) ->
            println("window: " + when {
                p.type == LayoutParams.TYPE_BASE_APPLICATION -> "activity"
                p.type <= LayoutParams.LAST_APPLICATION_WINDOW -> "dialog"
                p.type <= LayoutParams.LAST_SUB_WINDOW -> "popup"
                // A toast is recognised by its window type or, failing that, by "Toast" in the
                // window title.
                p.type == LayoutParams.TYPE_TOAST || "Toast" in p.title -> "toast"
                else -> "overlay"
            })
            dump(v)
        }
        // Widgets are drawn when the outside page is the home screen, or when nothing is outside
        // and the app has no activity left.
        if (outside?.hasCategory(Intent.CATEGORY_HOME) ?: stack.isEmpty()) widgets.forEach {
            println("home-screen widget:")
            dump(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(it))
        }
        val toasts = shadowOf(app).shownToasts
        // Prints only toasts added since the last dump. A toast's text comes from its shadow, or
        // else from its custom view's TextViews.
        toasts.drop(toastsSeen).forEach { t -> println("toast: " + (ReflectionHelpers.getField<CharSequence?>(shadowOf(t), "text") ?: texts(t.view))) }
        toastsSeen = toasts.size
    }

    private fun dump(v: View) {
        if (v.visibility != View.VISIBLE) return
        // Only ids whose top byte is 1 to 0x7f are named, which excludes generated view ids.
        // Framework "android:" names are skipped.
        val id = if (v.id ushr 24 !in 1..0x7f) null else runCatching { v.resources.getResourceName(v.id) }.getOrNull()
            ?.takeUnless { it.startsWith("android:") }?.substringAfter('/')
        // An empty EditText is shown by its hint in parentheses, and newlines are flattened so
        // each view takes one line.
        val text = (v as? TextView)?.let { if (it.text.isNullOrEmpty() && it is EditText) "(${it.hint ?: ""})" else it.text?.toString() }
            ?.replace('\n', ' ')?.takeIf { it.isNotBlank() }
        // "·" stands in for a view that has text but no printable id.
        if (id != null || text != null) println("  ${id ?: "·"}${text?.let { " \"$it\"" } ?: ""}")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i))
    }

    /**
     * Joins the text of all TextViews under v with spaces, depth-first.
     */
    private fun texts(v: View?): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }.trim()
        else -> ""
    }
}
