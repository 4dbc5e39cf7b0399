/*
 * Hosts the main screen of a sound player that drives an ultrasonic tone from ToneGenerator and a
 * bird sound from PcmPlayer, with the useUltrasound and birdSound flags choosing which source each
 * step touches. onCreate restores the playback settings from private preferences, binds the layout
 * by hand, requests a pinned shortcut once and moves the ad container clear of cutouts and the
 * navigation bar. onStart wires the buttons and volume slider and rebuilds the banner ad.
 * Notification buttons reach UltraSoundPlayerBroadcast, which relays play, stop and exit to
 * onNewIntent. Those actions toggle mute, reset the UI or tear playback down, keeping
 * notificationActive and the notification in step.
 */
package ro.priravik.mosquitorepeller

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ads.AdManager
import app.ads.AdOverlayController
import app.audio.PcmPlayer
import app.audio.ToneGenerator
import base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.slider.Slider
import databinding.ActivityBinding
import locale.LocaleHelper
import androidx.core.content.pm.ShortcutManagerCompat
import app.mosquito.ui.ButtonClickListener

/**
 * The notification fields and the three listener fields are declared further down but are still
 * initialised during construction, so they already exist when onCreate and onStart run.
 */
class MosquitoRepeller : BaseActivity() {

    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned at the start of onCreate, before any preference is read; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPref:SharedPreferences

    var paused = false
    var adsShown = false
    var playing = false

    /**
     * These initial values only last until onCreate, which replaces each one with its stored
     * preference, using different defaults there (minFrequency 18000, maxFrequency -1).
     */
    var useUltrasound = true
    var variableFrequency: Boolean = false
    var randomFrequency: Boolean = false
    var birdSound: Boolean = false
    var minFrequency: Int = 10000
    var maxFrequency: Int = 10000
    var soundVolume: Float = 0.5f
    val toneGenerator = ToneGenerator()
    val birdSoundPlayer = PcmPlayer()
    var initialized:Boolean=false

    val backPressCallback = BackPressCallback(this, 1)

    /**
     * Assigned once in onCreate from views found by ID; onStart and resetToIdle rely on it being
     * set.
     */
    lateinit var mosquitoRepeller: ActivityBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed and the theme applied before super.onCreate, which is the
        // order the splash screen library requires.
        installSplashScreen()
        setTheme(R.style.MosquitoRepeller)
        super.onCreate(savedInstanceState)
        appPref = getSharedPreferences("mosquitoRepeller", Context.MODE_PRIVATE)

        // Requests the listed permissions only when at least one of them is not yet granted;
        // request code 1 is not checked anywhere in this class.
        val permissions = arrayOf(Manifest.permission.INTERNET)
        if (!permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }

        useUltrasound = appPref.getBoolean("APP_USE_ULTRASOUND", true)

        variableFrequency = appPref.getBoolean("APP_USE_VARIABLE_FREQUENCY", false)
        randomFrequency = appPref.getBoolean("APP_USE_RANDOM_FREQUENCY", false)
        birdSound = appPref.getBoolean("APP_USE_BIRD_SOUND", false)
        minFrequency = appPref.getInt("APP_MIN_FREQUENCY", 18000)
        maxFrequency = appPref.getInt("APP_MAX_FREQUENCY", -1)
        soundVolume = appPref.getFloat("APP_SOUND_VOLUME", 0.5f)
        // Only the upper bound is clamped. A stored 1.4 becomes 1.0, which the slider later shows
        // as 100.
        if (soundVolume > 1f) soundVolume = 1f

        // The !! throws only if the key holds an explicit null; a missing key yields "en_US". The
        // locale is applied before the layout is inflated below.
        val curLangCode = appPref.getString("APP_LANGUAGE","en_US")!!
        LocaleHelper.applyLocale(this, curLangCode)

        val view = layoutInflater.inflate(R.layout.act_mosquito_repeller, null, false)
        // Builds the exception thrown when a required child is absent, naming the view by its
        // resource name so the failing ID is readable in the crash.
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentContainer)
                ?: throw missingView(R.id.fragmentContainer)
        val googleAds = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.googleAds)
                ?: throw missingView(R.id.googleAds)
        val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
                ?: throw missingView(R.id.logo)
        val root = view as ConstraintLayout
        val mosquito = ViewBindings.findChildViewById<ImageView>(view, R.id.mosquito)
                ?: throw missingView(R.id.mosquito)
        val mosquitoInfo = ViewBindings.findChildViewById<ImageView>(view, R.id.mosquitoInfo)
                ?: throw missingView(R.id.mosquitoInfo)
        val mosquitoMenu = ViewBindings.findChildViewById<ImageView>(view, R.id.mosquitoMenu)
                ?: throw missingView(R.id.mosquitoMenu)
        val mosquitoRepel = ViewBindings.findChildViewById<ImageView>(view, R.id.mosquitoRepel)
                ?: throw missingView(R.id.mosquitoRepel)
        val mosquitoTips = ViewBindings.findChildViewById<ImageView>(view, R.id.mosquitoTips)
                ?: throw missingView(R.id.mosquitoTips)
        val volSlider = ViewBindings.findChildViewById<Slider>(view, R.id.volSlider)
                ?: throw missingView(R.id.volSlider)
        // volumeMax and volumeMute are only checked for presence; neither is kept in the binding.
        ViewBindings.findChildViewById<ImageView>(view, R.id.volumeMax) ?: throw missingView(R.id.volumeMax)
        ViewBindings.findChildViewById<ImageView>(view, R.id.volumeMute) ?: throw missingView(R.id.volumeMute)
        // Argument order must match the ActivityBinding constructor, because several arguments
        // share the ImageView type and a swap would still compile.
        mosquitoRepeller = ActivityBinding(fragmentContainer, googleAds, logo, root, mosquito, mosquitoInfo,
                mosquitoMenu, mosquitoRepel, mosquitoTips, volSlider)
        setContentView(root)

        // The flag is written after either branch regardless of whether the launcher accepted the
        // shortcut, so the request happens at most once per preference store.
        if (!appPref.getBoolean("PREF_KEY_SHORTCUT_ADDED", false)) {
            val appName = "" + getString(R.string.app_name)
            val shortcutIntent = Intent(applicationContext, MosquitoRepeller::class.java)
            // SDK_INT above N_MR1 means API 26 or later, where pinning goes through
            // ShortcutManagerCompat; older releases use the legacy install-shortcut broadcast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                shortcutIntent.action = Intent.ACTION_MAIN
                val sCB = ShortcutInfoCompat.Builder(this, "shortcut")
                sCB.setShortLabel(appName)
                sCB.setIcon(IconCompat.createWithResource(applicationContext, R.mipmap.ic_launcher))
                sCB.setIntent(shortcutIntent)
                val shortcutInfo = sCB.build()
                try {
                    // An IllegalStateException from the pin request is reported as a toast holding
                    // the exception text, and onCreate continues.
                    ShortcutManagerCompat.requestPinShortcut(applicationContext, shortcutInfo, null)
                } catch (e: IllegalStateException) {
                    Toast.makeText(this, "" + e, android.widget.Toast.LENGTH_SHORT).show()
                }
            } else {
                shortcutIntent.action = Intent.ACTION_MAIN
                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                val intent = Intent()
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(applicationContext, R.mipmap.ic_launcher))
                intent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
                // "duplicate" set to false asks the launcher not to add a second icon when one
                // already exists.
                intent.putExtra("duplicate", false)
                applicationContext.sendBroadcast(intent)
            }
            appPref.edit().putBoolean("PREF_KEY_SHORTCUT_ADDED", true).apply()
        }

        // Cutouts are queried from the activity's display on API 30 and later, and from the window
        // manager's default display on API 29. The logo padding is 5 pixels plus the safe top
        // inset, so a 90 px inset gives 95 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val displayCutout = display?.cutout
                if (displayCutout != null) {
                    val rects = displayCutout.boundingRects
                    if (rects.size > 0) {
                        // we seem to have a cutout... add extra top padding to the logo
                        mosquitoRepeller.logo.setPadding(0, 5 + displayCutout.safeInsetTop, 0, 0)
                    }
                }
            } else {
                @Suppress("DEPRECATION")
                val displayCutout = windowManager.defaultDisplay.cutout
                if (displayCutout != null) {
                    val rects = displayCutout.boundingRects
                    if (rects.size > 0) {
                        // we seem to have a cutout... add extra top padding to the logo
                        mosquitoRepeller.logo.setPadding(0, 5 + displayCutout.safeInsetTop, 0, 0)
                    }
                }
            }
        }
        // When hasNavigationBar reports false but the key map still reports both BACK and HOME,
        // onCreate returns early: with hardware keys there is no bar to raise the ads above.
        if (!hasNavigationBar(this)) {
            val hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            val hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)

            if (hasBack && hasHome) {
                return
            }
        }
        // Lifts the ad container by navigationBarHeight() through its bottom margin; the early
        // return above skips this, so the margin keeps its layout value on such devices.
        val params: ConstraintLayout.LayoutParams = mosquitoRepeller.googleAds.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = navigationBarHeight()
        mosquitoRepeller.googleAds.layoutParams = params
    }

    /**
     * stopPlayback runs first, while notificationActive still reflects the notification. The
     * tracks are released only for the sources enabled by useUltrasound and birdSound. release
     * sits in finally so it runs even when stop throws on an uninitialized track.
     */
    override fun onDestroy() {
        stopPlayback()
        super.onDestroy()

        // Which tracks are stopped and released depends on the flags at destroy time, not on which
        // sources actually played.
        if (useUltrasound) {
            toneGenerator.stop()
            val trk = toneGenerator.getTrack()
            try {
                trk.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                trk.release()
            }
        }
        if (birdSound) {
            birdSoundPlayer.stop()
            val trk = birdSoundPlayer.track
            try {
                trk.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                trk.release()
            }
        }
    }

    /**
     * The activity receives these intents from UltraSoundPlayerBroadcast; actions other than exit,
     * stop and play, and intents without an action, are ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action != null) {
            when (intent.action) {
                "MOSQUITO_REPELLER_US.exit" -> {
                    // Playback and the notification are torn down before finishAndRemoveTask, so
                    // nothing keeps sounding once the task is removed.
                    stopPlayback()
                    finishAndRemoveTask()
                }
                "MOSQUITO_REPELLER_US.stop" -> this.resetToIdle()
                "MOSQUITO_REPELLER_US.play" -> {
                    // Play toggles mute only while some source is playing; otherwise the intent
                    // has no effect.
                    if (birdSoundPlayer.playing or toneGenerator.playing) {
                        if (useUltrasound) {
                            val audio = toneGenerator.getTrack()
                            Log.e("M:>>>>", "playPause -> " + audio.state)
                            // A track that is not initialised keeps its muted flag unchanged, yet
                            // the notification is still refreshed below. When unmuted, the track
                            // is paused and muted becomes true; when muted, it resumes and muted
                            // becomes false.
                            if (audio.state == AudioTrack.STATE_INITIALIZED) {
                                toneGenerator.muted = if (!toneGenerator.muted) {
                                    audio.pause()
                                    true
                                } else {
                                    audio.play()
                                    false
                                }
                            }
                            // The muted state is passed as isPlaying, so a freshly muted tone
                            // shows the play icon.
                            updateNotification(toneGenerator.muted)
                        }
                        if (birdSound) {
                            val trk = birdSoundPlayer.track
                            if (trk.state == AudioTrack.STATE_INITIALIZED) {
                                birdSoundPlayer.muted = if (!birdSoundPlayer.muted) {
                                    trk.pause()
                                    true
                                } else {
                                    trk.play()
                                    false
                                }
                            }
                            // When both sources are enabled, the notification is updated twice,
                            // and the icon ends up reflecting the bird player's muted state.
                            updateNotification(birdSoundPlayer.muted)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Relays notification button broadcasts to the activity. Unknown actions start nothing.
     */
    class UltraSoundPlayerBroadcast : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                val activityIntent = Intent(ctx, MosquitoRepeller::class.java)
                // NEW_TASK is needed to start an activity from a receiver context. SINGLE_TOP
                // makes an existing instance on top receive the action through onNewIntent instead
                // of a new instance being created.
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                when (action) {
                    "MOSQUITO_REPELLER_US.play" -> {
                        activityIntent.action = "MOSQUITO_REPELLER_US.play"
                        ctx.startActivity(activityIntent)
                    }
                    "MOSQUITO_REPELLER_US.stop" -> {
                        activityIntent.action = "MOSQUITO_REPELLER_US.stop"
                        ctx.startActivity(activityIntent)
                    }
                    "MOSQUITO_REPELLER_US.exit" -> {
                        activityIntent.action = "MOSQUITO_REPELLER_US.exit"
                        ctx.startActivity(activityIntent)
                    }
                }
            }
        }
    }

    companion object {
        const val NONE = 0

        init {
            val filter = IntentFilter().apply {
                addAction("MOSQUITO_REPELLER_US.play")
                addAction("MOSQUITO_REPELLER_US.stop")
                addAction("MOSQUITO_REPELLER_US.exit")
            }
        }
    }

    /**
     * The broadcast is addressed to UltraSoundPlayerBroadcast. Request code 0 is shared by every
     * action, but the PendingIntents stay distinct because intent equality includes the action
     * string.
     */
    fun createActionIntent(app: MosquitoRepeller, action: String): PendingIntent {
        val actionIntent = Intent(app, UltraSoundPlayerBroadcast::class.java)
        actionIntent.action = action
        return PendingIntent.getBroadcast(
                this, 0, actionIntent,
                PendingIntent.FLAG_IMMUTABLE
        )
    }

    var initialized2:Boolean=false
    lateinit var mNotificationManager: NotificationManager
    var notificationBuilder: NotificationCompat.Builder? = null
    var notificationLayout: RemoteViews? = null
    var notificationLayoutLarge: RemoteViews? = null
    /**
     * Gates stopPlayback. mNotificationManager is lateinit, so it must be assigned before this
     * becomes true.
     */
    var notificationActive: Boolean = false

    /**
     * Does nothing unless notificationActive is set. When it is set, it stops the enabled sources,
     * removes notification 254 and then every other notification of the app, and clears the flag
     * so repeated calls are no-ops.
     */
    fun stopPlayback() {
        if (notificationActive) {
            if (useUltrasound) toneGenerator.stop()
            if (birdSound) birdSoundPlayer.stop()
            mNotificationManager.cancel(254)
            mNotificationManager.cancelAll()
            notificationActive = false

        }
    }

    /**
     * Changes the play/pause icon only in the large layout. It reposts under the same ID 254 that
     * stopPlayback cancels, and posts nothing while notificationBuilder is null.
     */
    fun updateNotification(isPlaying:Boolean) {
        if (isPlaying) {
            notificationLayoutLarge?.setImageViewResource(R.id.notBtnPlayPause, R.drawable.btn_play)
        } else {
            notificationLayoutLarge?.setImageViewResource(R.id.notBtnPlayPause, R.drawable.btn_paused)
        }
        val nB = notificationBuilder
        if (nB != null) {
            mNotificationManager.notify(254, nB.build())
        }
    }

    /**
     * Returns the screen to its idle look: full alpha on the three side buttons, their listeners
     * reattached and the volume slider enabled again.
     */
    fun resetToIdle() {
        ImageViewCompat.setImageTintList(mosquitoRepeller.mosquito,
                ColorStateList.valueOf(ContextCompat.getColor(mosquitoRepeller.mosquito.context, R.color.green)))
        mosquitoRepeller.mosquitoRepel.setImageResource(R.drawable.mosquito_off)
        mosquitoRepeller.mosquitoInfo.setAlpha(1f)
        mosquitoRepeller.mosquitoTips.setAlpha(1f)
        mosquitoRepeller.mosquitoMenu.setAlpha(1f)
        mosquitoRepeller.mosquitoInfo.setOnClickListener(repelListener)
        mosquitoRepeller.mosquitoTips.setOnClickListener(infoListener)
        mosquitoRepeller.mosquitoMenu.setOnClickListener(menuListener)
        mosquitoRepeller.volSlider.isEnabled = true
        mosquitoRepeller.volSlider.setAlpha(1f)
        // stopPlayback also requires notificationActive, so a source can be playing without the
        // notification being cleared here. The per-flag stops below run in either case.
        if (birdSoundPlayer.playing or toneGenerator.playing) {
            stopPlayback()
        }
        if (useUltrasound) {
            toneGenerator.stop()
        }
        if (birdSound) {
            birdSoundPlayer.stop()
            toneGenerator.playing=false
        }
        playing = false
    }

    override fun onStart() {
        super.onStart()

        // A new code-0 listener is attached to the repel button on every start; the other three
        // views share the listener instances created with the activity.
        mosquitoRepeller.mosquitoRepel.setOnClickListener(ButtonClickListener(this, 0))
        mosquitoRepeller.mosquitoInfo.setOnClickListener(repelListener)
        mosquitoRepeller.mosquitoTips.setOnClickListener(infoListener)
        mosquitoRepeller.mosquitoMenu.setOnClickListener(menuListener)
        // The slider works in 0–100, while soundVolume is 0–1. For example, 0.5 shows as 50, and
        // releasing the thumb at 73 stores 0.73.
        mosquitoRepeller.volSlider.setValue((soundVolume * 100))
        mosquitoRepeller.volSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}

            // soundVolume changes only when a touch ends, not while the thumb is being dragged.
            override fun onStopTrackingTouch(slider: Slider) {
                soundVolume = slider.value / 100
            }
        })

        // A new AdManager and AdView are built on each onStart, each with a fresh generated view
        // ID that the constraints below refer to.
        val adManager = AdManager(this, mosquitoRepeller.googleAds)
        adManager.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AAAAAAAAAA"
        val context: Context = adManager.activity
        adManager.adView = AdView(context)
        adManager.adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/BBBBBBBBBB"
        adManager.adView.id = ViewCompat.generateViewId()
        val container = adManager.container
        // The container is emptied on every onStart, so repeated starts do not stack banners or
        // close buttons; the banner it held is destroyed first.
        for (i in 0 until container.childCount) (container.getChildAt(i) as? AdView)?.a()
        container.removeAllViews()
        container.addView(adManager.adView)
        // The close button is created only when the manager reports none added yet. It starts
        // INVISIBLE, so it keeps its layout space while hidden.
        if (!adManager.closeButtonAdded) {
            val button = Button(context)
            button.id = ViewCompat.generateViewId()
            button.background = ContextCompat.getDrawable(context, R.drawable.btn_close_ads)
            button.layoutParams = ViewGroup.LayoutParams(
                    AdManager.closeButtonSize(adManager.activity),
                    AdManager.closeButtonSize(adManager.activity))
            adManager.closeButtonAdded = true
            adManager.closeButton = button
            button.visibility = View.INVISIBLE
            container.addView(button)
        }
        // Pin the banner horizontally and put the close button next to it
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)
        constraintSet.connect(adManager.adView.id, ConstraintSet.LEFT, container.id, ConstraintSet.LEFT, 0)
        constraintSet.connect(adManager.adView.id, ConstraintSet.RIGHT, container.id, ConstraintSet.RIGHT, 0)
        val closeButton = adManager.closeButton
        if (closeButton != null) {
            // The button's end edge is aligned to the banner's end edge with a 4 px margin. It
            // goes below the banner when the position is "TOP" and above it otherwise.
            constraintSet.connect(closeButton.id, ConstraintSet.END, adManager.adView.id, ConstraintSet.END, 4)
        }
        if (adManager.position == "TOP") {
            constraintSet.connect(adManager.adView.id, ConstraintSet.TOP, container.id, ConstraintSet.TOP, 0)
            val topCloseButton = adManager.closeButton
            if (topCloseButton != null) {
                constraintSet.connect(topCloseButton.id, ConstraintSet.TOP, adManager.adView.id, ConstraintSet.BOTTOM, 4)
            }
        } else {
            constraintSet.connect(adManager.adView.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.BOTTOM, 0)
            val bottomCloseButton = adManager.closeButton
            if (bottomCloseButton != null) {
                constraintSet.connect(bottomCloseButton.id, ConstraintSet.BOTTOM, adManager.adView.id, ConstraintSet.TOP, 4)
            }
        }
        constraintSet.applyTo(container)

        val adRequest = AdRequest.Builder().build()
        val adView = adManager.adView
        val displayMetrics = context.resources.displayMetrics
        // The width is in dp, minus 10. For example, 1080 px at density 2.75 gives 392.7,
        // truncated to 392, then 382 dp for the adaptive size.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt() - 10
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        adView.setAdSize(adSize)
        adManager.adView.loadAd(adRequest)
        // The listener is attached after loadAd is called, on the same adView instance.
        adManager.adView.adListener = AdOverlayController(adManager, true)

        // The callback is tied to this activity's lifecycle, and the same backPressCallback
        // instance is passed on every start.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Integer codes 1, 2 and 3 select the behaviour inside ButtonClickListener. onStart and
     * resetToIdle attach code 1 to mosquitoInfo, code 2 to mosquitoTips and code 3 to
     * mosquitoMenu.
     */
    val repelListener = ButtonClickListener(this, 1)
    val infoListener = ButtonClickListener(this, 2)
    val menuListener = ButtonClickListener(this, 3)
}
