/*
 * Acts as one adapter for many unrelated callback interfaces, with `kind` choosing the role an
 * instance plays and `target` holding the object that role forwards to or reads from. Constructors
 * set both fields. Most methods then cast `target` to the type their role expects: an InputStream
 * for the byte readers, a Queue for pooling, a presenter or popup for menu callbacks, an activity
 * for lifecycle forwarding. Calling a method on an instance built for another role therefore fails
 * at the cast. The byte-reading methods share one stream position, so their call order decides
 * which bytes each consumes.
 */
package app.ui

import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.appcompat.widget.Toolbar
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase

import com.zensavik.alkotob.SignUp
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.internal.api.AudienceNetworkActivityApi
import com.google.android.gms.common.internal.Preconditions

import fontstyle.FontEntry
import fontstyle.StyleExtractor

import engine.EngineJob
import engine.EngineJobFactory

import java.io.ByteArrayInputStream
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Queue

import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory
import com.bumptech.glide.load.model.AssetUriLoader as AssetLoader
import loaders.ByteConverter
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import com.bumptech.glide.load.model.ModelLoader
import loaders.ModelLoaderFactory

import menu.ActionMenuPresenter
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.DelayedMenuAction

import database.DatabaseError
import database.ValueListener

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfo
import accessibility.ProviderCallback

import app.listeners.ProfileSaveListener

import headers.ByteReader
import headers.EndOfStreamException

import pooling.PooledItem

import diagnostics.DiagnosticsCallback

import com.bumptech.glide.util.pool.FactoryPools

import requests.RequestTreeNode

import util.TextUtil

import profile.ProfileInstallHelper

import model.DataSnapshot

import nodes.ChildrenNode

open class ActivityDelegate : StyleExtractor, MenuPresenter.Callback, MenuItemHoverListener, MenuBuilder.Callback, AccessibilityViewCommand, ProviderCallback, DiagnosticsCallback, ValueListener, AudienceNetworkActivityApi ,FactoryPools.Factory<Any>, ModelLoaderFactory, AssetFetcherFactory<InputStream>,
    ByteConverter  , ByteReader, RequestTreeNode
{

    // Role selector, read only by getDataClass, where 24 means ByteBuffer, and by toString, where
    // 28 appends the target.
    val kind : Int
    // Assigned only in the constructors shown here, and its runtime type must match the methods
    // used on the instance.
    var target: Any?



    constructor(helper: ProfileInstallHelper ) {
        // Kind 6 pairs with a ProfileInstallHelper target.
        kind = 6
        target = helper
    }

    // Kind 18 pairs with a WorkDatabase target.
    constructor(workManagerDatabase: WorkDatabase ) {
        kind=18
        target = workManagerDatabase
    }

    constructor(t: Any? , i:Int) {
        kind = i
        target = t
    }

    // Only kind 27 gets an empty deque, usable by release as the pool queue. Every other kind gets
    // an accessibility node provider bound to this object: the modern one from API 26 and the
    // legacy one below it.
    constructor(i:Int) {
        kind = i
        when (kind) {
            27 -> {
                @Suppress("UNUSED_VARIABLE")
                val table = TextUtil.CHAR_TABLE
                target = ArrayDeque<Any>(0)
            }
            else -> target =
                if (Build.VERSION.SDK_INT >= 26) ModernNodeProvider(this) else LegacyNodeProvider(this)
        }
    }

    companion object {
        /**
         * Checks, in order, the data:image prefix, a comma, and that the header before the first
         * comma ends in ;base64, throwing IllegalArgumentException at the first failure. For
         * "data:image/png;base64,xyz" the header "data:image/png;base64" passes, and decoding uses
         * default Base64 flags.
         */
        @JvmStatic
        fun decodeDataUrl(s: String): ByteArrayInputStream {
            if (!s.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            var indexOf = s.indexOf(',')
            if (indexOf == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            if (!s.substring(0, indexOf).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            // Steps past the comma so only the payload after it is decoded.
            indexOf++
            val bytes: ByteArray = Base64.decode(s.substring(indexOf), 0)
            return ByteArrayInputStream(bytes)
        }
    }

    // Reads into buffer from offset 0 until count bytes arrive or the stream ends, and a short
    // read returns the smaller count. For count 10 with reads of 6 then -1, it returns 6.
    @Throws(IOException::class)
    fun readFully(count: Int, buffer: ByteArray): Int {
          var n = 0
          var count2 = 0
          while (n < count) {
              count2 = (target as InputStream).read(buffer , n, count - n)
              if (count2 == -1) {
                  break
              }
              n += count2
          }
          // Throws only when nothing was read and the stream reported its end. A count of 0 skips
          // the loop and returns 0 without error.
          if (n == 0 && count2 == -1) {
              throw EndOfStreamException()
          }
          return n
        }

    // Clears data and key before offering the item back to the queue in target, so a reused item
    // carries nothing over from its last use. Synchronized so concurrent releases don't interleave
    // on the queue.
    @Synchronized
    fun release(d: PooledItem) {
        d.data = null
        d.key = null
        (target as Queue<PooledItem>).offer(d)
    }

    // ByteBuffer.wrap shares the given array instead of copying it, so later changes to the array
    // show through the buffer.
    final override fun wrapBytes(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }


    // Kind 24 reports ByteBuffer as the data class, and every other kind reports InputStream.
    final override fun getDataClass(): Class<*> {
        return when (kind) {
            24 -> ByteBuffer::class.java
            else -> InputStream::class.java
        }
    }


    // A non-empty children list in the snapshot means the name is already taken. The user then
    // sees a toast saying the username is taken and to choose another, and the progress dialog is
    // dismissed.
    final override fun onSubmit(cred : DataSnapshot) {
        if(!(cred.node as ChildrenNode).children.isEmpty()){
            Toast.makeText((target as SignUp), "اسم المستخدم مأخوذ مسبقا، الرجاء اختيار اسم اخر", Toast.LENGTH_LONG).show()
            (target as SignUp).progressDialog.dismiss()
        }
        else {
            // Otherwise the trimmed fields are read from the SignUp screen, and checkNotEmpty
            // throws on an empty email or password before any account is created.
            with (target as SignUp) {
                val name : String = nameField.text.toString().trim()
                val email : String = emailField.text.toString().trim()
                val password : String = passwordField.text.toString().trim()
                Preconditions.checkNotEmpty(email)
                Preconditions.checkNotEmpty(password)
                // Completion is observed with the SignUp activity as the listener's host, and a
                // ProfileSaveListener receives the trimmed name.
                auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(
                    this ,
                    ProfileSaveListener(this,name,0)
                )


            }

        }
    }


    // Closing a submenu also closes its root menu without closing all menus, and then the
    // presenter's callback, if set, is told.
    final override fun onCloseMenu(menu: MenuBuilder, b: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.getRootMenu().close(false)
        }
        (target as ActionMenuPresenter).callback?.onCloseMenu( menu, b)
    }


    // Always declines, so the menu item is left to other handlers.
    final override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        return false
    }

    // The presenter's own root menu is not treated as a submenu. For any other menu, the submenu's
    // item id is recorded before the callback runs, and a missing callback yields false.
    final override fun onOpenSubMenu( item : MenuBuilder) : Boolean {
           if (item === (target as ActionMenuPresenter).menu) return false

        (target as ActionMenuPresenter).openSubMenuId = (item as SubMenuBuilder).item.itemId
        return ( target as ActionMenuPresenter).callback?.onOpenSubMenu(item) ?: false

    }

    // Cancels only messages posted with this menu as token, which is the delayed action scheduled
    // by onItemHoverEnter.
    final override fun onItemHoverExit(menu: MenuBuilder, menuItem: MenuItem) {
        (target as CascadingMenuPopup).handler   .removeCallbacksAndMessages(menu)
                                                                                  }

    // Clears every pending hover action, finds the hovered menu among the showing menus by
    // identity, and schedules a DelayedMenuAction. With three showing menus and hover in the
    // second, index goes from 1 to 2, so the third menu's info is passed. Hovering in the last
    // menu passes null. A menu that isn't showing returns without posting.
    final override fun onItemHoverEnter(menu: MenuBuilder, menuItem: MenuItem) {
        val handler: Handler = (target as CascadingMenuPopup).handler
        val none: CascadingMenuInfo? = null
        handler.removeCallbacksAndMessages(null)
        val size = (target as CascadingMenuPopup).showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === ((target as CascadingMenuPopup).showingMenus[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        // The menu shown after the hovered one, if any.
        val nextInfo: CascadingMenuInfo? =
            if (index < (target as CascadingMenuPopup).showingMenus.size) (target as CascadingMenuPopup).showingMenus[index] as CascadingMenuInfo else none
        val action = DelayedMenuAction(this, nextInfo, menuItem, menu, 0)
        // Runs 200 ms from now on the uptime clock. Tokened by menu so onItemHoverExit can cancel just this
        // menu's action.
        val uptime = SystemClock.uptimeMillis() + 200L
        (target as CascadingMenuPopup).handler.postAtTime(action, menu, uptime)
    }

    final override fun onMenuModeChange(item: MenuBuilder) {
        if (!(target as Toolbar).isOverflowMenuShowing) {
            // appcompat 1.3.1's Toolbar holds no menu providers to prepare
        }
    }


    final override fun onEvent(p0: DatabaseError) {


    }

    override fun onValueChanged(i: Int) {
    }

    override fun onExtraVisibility( which: Int) {}

    final override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Reports the result to the shared diagnostics first, then sets it as the receiver's result
    // code.
    final override fun onResultReceived(code: Int, data: Any?) {
        ProfileInstallHelper.diagnostics.onResultReceived(code, data)
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    // This and the lifecycle overrides below hand each call to a static accessor on
    // AudienceNetworkActivity, passing the target activity and arguments unchanged. finish ignores
    // its integer.
    final override fun dump(s: String?, descriptor: FileDescriptor?, writer: PrintWriter?, args: Array<String>?) {
        AudienceNetworkActivity.`access$1201`(target as AudienceNetworkActivity, s, descriptor, writer, args)
    }

    final override fun finish(i: Int) {
        AudienceNetworkActivity.`access$601`(target as AudienceNetworkActivity)
    }

    final override fun onActivityResult(p0: Int, p1: Int, p2: Intent?) {
        AudienceNetworkActivity.`access$1101`(target as AudienceNetworkActivity, p0, p1, p2)
                                                                                  }

    final override fun onBackPressed() {
        AudienceNetworkActivity.`access$801`(target as AudienceNetworkActivity)
                                                                                  }

    final override fun onConfigurationChanged(p0: Configuration?) {
        AudienceNetworkActivity.`access$901`(target as AudienceNetworkActivity, p0)
                                                                                  }

    final override fun onCreate(p0: Bundle?) {
        AudienceNetworkActivity.`access$001`(target as AudienceNetworkActivity, p0)
                                                                                  }

    final override fun onDestroy() {
        AudienceNetworkActivity.`access$701`(target as AudienceNetworkActivity)
                                                                                  }

    final override fun onPause() {
        AudienceNetworkActivity.`access$201`(target as AudienceNetworkActivity)
                                                                                  }

    final override fun onResume() {
        AudienceNetworkActivity.`access$301`(target as AudienceNetworkActivity)
                                                                                  }

    final override fun onSaveInstanceState(p0: Bundle?) {
        AudienceNetworkActivity.`access$501`(target as AudienceNetworkActivity, p0)
                                                                                  }

    final override fun onStart() {
        AudienceNetworkActivity.`access$101`(target as AudienceNetworkActivity)
                                                                                  }

    final override fun onStop() {
        AudienceNetworkActivity.`access$401`(target as AudienceNetworkActivity)
                                                                                  }

    // Returns whatever the activity's accessor reports for the touch event.
    final override fun onTouchEvent(p0: MotionEvent?): Boolean {
        return AudienceNetworkActivity.`access$1001`(target as AudienceNetworkActivity, p0)
                                                                                  }

    // Closes the drawer with animation only when it is open and not locked open. Only then does it
    // return true, so a locked-open drawer reports the command as unhandled.
    final override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val drawerLayout : DrawerLayout = (target as DrawerLayout )
        if (drawerLayout.isDrawerOpen(view) &&
            drawerLayout.getDrawerLockMode( view ) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.closeDrawer( view , true)
            return true
        }
        return false
    }

    // Ignores the registry and builds an asset loader over the AssetManager target, with this
    // object as fetcher factory, so buildFetcher supplies its fetchers.
    final override fun build(registry: LoaderRegistry): ModelLoader<Uri, InputStream> {
        return AssetLoader(target as AssetManager, this)
    }

    // Big-endian, because the left operand is read first and becomes the high byte. Bytes 0x12
    // then 0x34 give 0x1234, which is 4660.
    @Throws(IOException::class)
    final override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    @Throws(IOException::class)
    final override fun getUInt8(): Short {
        // End of stream throws instead of returning -1, so every returned value lies in 0..255.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    // A negative total skips nothing. When skip makes no progress, one read separates end of
    // stream from a stall, and a successful read counts as one byte. For total 5 where skip gives
    // 2, then 0 with a successful read, then 2, the result is 5. If that read hits the end, the
    // result is 2.
    @Throws(IOException::class)
    final override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            var skipped = (target as InputStream).skip(remaining)
            if (skipped <= 0L) {
                if ((target as InputStream).read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        return total - remaining
    }

    // Both font accessors require a FontEntry and fail at the cast for any other argument.
    final override fun getWeight(font: Any?): Int {
        return (font as FontEntry).weight
    }

    final override fun isItalic(font: Any?): Boolean {
        return (font as FontEntry).italic
    }

    // Reads no state of this object, and each call returns a new fetcher for the given manager and
    // path.
    final override fun buildFetcher(manager: AssetManager, path: String): StreamAssetPathFetcher {
        return StreamAssetPathFetcher(manager, path)
    }

    // Kind 28 adds the target inside a "{fragment=...}" suffix, and other kinds keep the default
    // text.
    final override fun toString(): String {
        return when(kind) {
            28 ->  super.toString() + "{fragment=" + target +
            "}"
            else ->   super.toString()
        }


    }

    // These defaults are meant for subclasses to override: null means no node is supplied and
    // false means the command was not handled.
    open fun getSupportFragment( index: Int): NodeInfo? {
        return null
    }

    open fun getSupportFragmentBack( requestedTabIndex: Int): NodeInfo? {
        return null
    }

    open fun onExtraCommand( command: Int,  args: Int,  optArgs: Bundle?): Boolean {
        return false
    }

    // Each call builds a new EngineJob from the factory held in target, and the arguments must
    // stay in the order the EngineJob constructor expects.
    final override fun create(): Any {
        with(( target as EngineJobFactory )) {
            // Four executors, then the job listener, resource listener and pool.
            return EngineJob(diskCacheExecutor,
                sourceExecutor, sourceUnlimitedExecutor, animationExecutor,
                listener, resourceListener,
                pool
            )


        }
    }

                                                                                  }
