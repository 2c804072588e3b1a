/*
 * Tests the privacy settings screen: where each row leads, the system app-details link,
 * withdrawing consent and removing the account. Withdrawal and removal end in System.exit.
 * exitAfter intercepts it with a SecurityManager so the JVM keeps running. The test then follows
 * the launcher intent the app started before exiting, and restartedToPrivacyDialog checks that the
 * restarted app asks for consent again. Globals and the stub server are reset for each test.
 */
package com.ralrazo.mine

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ralrazo.AppHarness
import com.ralrazo.bvoepatfgs.common.PrivacyAgreementDialogFragment
import com.ralrazo.bvoepatfgs.common.base.BaseWebActivity
import com.ralrazo.bvoepatfgs.common.ui.DeleteAccountActivity
import com.ralrazo.bvoepatfgs.common.ui.DeleteAccountDialog
import com.ralrazo.bvoepatfgs.common.utils.kt.*
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.mine.MyPrivacySettingActivity
import com.ralrazo.stubserver.StubServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

/** The privacy settings screen, withdrawing consent and removing the account. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingTest {

    @Before
    fun setUp() {
        AppHarness.resetGlobals()
        AppHarness.startServer()
    }

    @After
    fun tearDown() = StubServer.stop()

    /**
     * Presses a button on the most recently shown AlertDialog, the confirmation the row opened.
     */
    private fun answer(button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()

    /**
     * The activity's fragments of type T; empty when none is attached.
     */
    private inline fun <reified T> FragmentActivity.shows() = supportFragmentManager.fragments.filterIsInstance<T>()

    /** relaunchApp(true) starts the launcher, then calls System.exit: blocked here, and told. */
    @Suppress("DEPRECATION")
    private fun exitAfter(action: () -> Unit): Boolean {
        // Set by the manager when an exit is attempted, whichever thread or step makes the call.
        var exited = false
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every other check keeps the run working, including removing the manager
            // later.
            override fun checkPermission(perm: Permission) {}
            // Throwing stops the exit; the exception unwinds through action or the idled looper
            // into the empty catch below.
            override fun checkExit(status: Int) = throw SecurityException("exit").also { exited = true }
        })
        try {
            action()
            // The exit may come after queued work, so the looper runs until it is seen.
            AppHarness.idleUntil { exited }
        } catch (e: SecurityException) {
        } finally {
            // Done in finally, so a failing action never leaves exits blocked for later tests.
            System.setSecurityManager(null)
        }
        return exited
    }

    private fun restartedToPrivacyDialog(): FragmentActivity {
        // The launcher intent started before the exit is brought up as a running screen.
        val screen = AppHarness.follow(AppHarness.nextStarted()!!) as FragmentActivity
        // Waits up to five seconds for the consent dialog fragment to attach.
        assertTrue(AppHarness.idleUntil(5_000) { screen.shows<PrivacyAgreementDialogFragment>().isNotEmpty() })
        return screen
    }

    @Test
    fun rowsOpenTheirPages_systemRowOpensAppDetails_withdrawRestartsToPrivacyDialog() {
        saveMMKVBool(true, "isAgreePrivacy")
        val a = AppHarness.launch(MyPrivacySettingActivity::class.java)
        val b = a.getMBindView()
        for ((row, url) in listOf(b.rlPrivacy to PRIVACY_AGREEMENT_URL, b.rlAgreement to USER_AGREEMENT_URL,
                b.rlSdk to THIRD_SDK_LIST, b.rlInfo to USER_INFO_AGREEMENT, b.rlPermissions to PERMISSION_LIST,
                b.rlFeedback to FEED_BACK)) {
            row.performClick()
            val page = AppHarness.nextStarted()!!
            assertEquals(BaseWebActivity::class.java.name, page.component!!.className)
            // Each row starts the common web screen with its page as the url extra.
            assertEquals(url, page.getStringExtra("url"))
        }
        // the system's Settings app answers the app-details request
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + a.packageName))
        shadowOf(a.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        b.rlSystem.performClick()
        // filterEquals compares action, data, type, component, package and categories, but not
        // extras.
        assertTrue(details.filterEquals(AppHarness.nextStarted()!!))

        b.rlWithdraw.performClick()
        // Cancelling keeps consent stored.
        answer(BUTTON_NEGATIVE)
        AppHarness.idle(600)
        assertTrue(getMMKVBool("isAgreePrivacy"))
        b.rlWithdraw.performClick()
        // Confirming clears consent and must attempt an exit for the assertion to hold.
        assertTrue(exitAfter { answer(BUTTON_POSITIVE) })
        assertFalse(getMMKVBool("isAgreePrivacy"))
        restartedToPrivacyDialog()
    }

    @Test
    fun personalizationRow_onlyForVivoChannel_switchFlipsAndPersists() {
        // With no channel stored, the personalization row is hidden.
        assertEquals(View.GONE, AppHarness.launch(MyPrivacySettingActivity::class.java).getMBindView().rlPersonalization.visibility)
        // The value comes before the key in saveMMKVString.
        saveMMKVString("vivo", "appChannel")
        val b = AppHarness.launch(MyPrivacySettingActivity::class.java).getMBindView()
        assertEquals(View.VISIBLE, b.rlPersonalization.visibility)
        // Each tap flips special_rec; after two taps it is off and the off icon shows again.
        b.ivSwitch.performClick()
        assertTrue(getMMKVBool("special_rec"))
        b.ivSwitch.performClick()
        assertFalse(getMMKVBool("special_rec"))
        assertEquals(R.drawable.img_privacy_personalization_off, shownRes(b.ivSwitch))
    }

    @Test
    fun removeAccount_confirmedDeletesOnServer_nextStartReportsPendingDeletion() {
        logIn()
        AppHarness.launch(MyPrivacySettingActivity::class.java).getMBindView().tvRemove.performClick()
        val remove = AppHarness.follow(AppHarness.nextStarted()!!) as DeleteAccountActivity
        remove.getMBindView().tvConfirm.performClick()
        assertTrue(exitAfter { answer(BUTTON_POSITIVE) })
        // The stored token is emptied by the confirmed removal.
        assertEquals("", getMMKVString("userToken"))

        val screen = restartedToPrivacyDialog()
        // Agreeing on the restarted launcher is what brings up the deletion notice.
        screen.shows<PrivacyAgreementDialogFragment>().single().requireView().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(AppHarness.idleUntil { screen.shows<DeleteAccountDialog>().isNotEmpty() })
        val notice = screen.shows<DeleteAccountDialog>().single().requireView().findViewById<TextView>(R.id.tv_content)
        assertTrue(notice.text.contains("正式注销"))
    }
}
