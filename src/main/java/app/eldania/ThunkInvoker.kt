/*
 * Packs many small deferred computations into one zero-argument function. The object holds a
 * branch number and a single target, and each call casts the target to the type that branch
 * expects and then runs that branch's work. Any branch number without its own case falls to the
 * last branch, so a wrong number or a target of the wrong type shows up as a ClassCastException
 * when the function is invoked, not when it is built. Most branches read or compute a value from
 * the target, while others update state on it, invalidate drawing or layout, or start work and
 * return Unit. The longest branch collects resource roots from a class loader by reading the
 * central directory of each jar it finds.
 */
package app.eldania

import callbacks.IndexedCallback

import compat.OptionsHelper

import controls.ControlHandle

import effects.EffectFactory
import effects.EffectLocals
import effects.EffectNode

import fileio.ZipArchiveStore

import filters.EntryFilter

import fonts.TypefaceValue

import geometry.GeometryInput
import geometry.GeometryValue

import hosting.LifecycleScreen
import hosting.ScreenObserver

import identifiers.PackedId

import inputs.ConnectionHost
import inputs.InputMethodHost

import locals.PrimaryKeys
import locals.RegistrationState
import locals.ScopeProvider
import locals.SecondaryKeys

import media.MediaClock

import menus.MenuItems
import menus.MenuSession

import modifiers.ModifierOwner

import motion.MotionSpec
import motion.MotionState

import nodes.NodeHelpers

import painting.PaintValue

import regions.RegionSource

import results.ResultSource
import results.ResultUnwrapper

import scrolling.ScrollableNode
import scrolling.ScrollingNode

import share.ShareHelper

import textmenu.MenuBuilder
import textmenu.MenuNode

import toggles.ToggleNode

import units.PackedSize
import units.SizeValue
import units.UnitScope

import windowing.ExtensionsLoader

import zipfiles.EndRecord
import zipfiles.ResourceScanner
import zipfiles.ZipHelpers
import zipfiles.ZipRecord

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments

import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.net.URI
import java.util.ArrayList
import java.util.Collections

import okio.Path.Companion.toOkioPath
import okio.buffer

/**
 * switchIndex selects the branch, and target is the only input any branch reads. Both are fixed at
 * construction, so every invocation reruns the same branch against the same object.
 */
class ThunkInvoker(
    val switchIndex: Int,
    val target: Any?
) : () -> Any? {

    /**
     * The result is the chosen branch's last expression, so branches that only cause effects yield
     * Unit and branches 24 and 25 yield true.
     */
    override fun invoke(): Any? {
        return when (switchIndex) {
            0 -> {
                val arguments: FormArguments = target as FormArguments
                FormArguments.a(arguments)
            }

            1 -> {
                val node = target as EffectNode
                // Looks up EffectLocals.SETTINGS for this node through NodeHelpers; the result may
                // be null.
                val settings = NodeHelpers.currentValueOf(
                    node,
                    EffectLocals.SETTINGS
                )
                node.settings = settings
                // The factory is rebuilt from the fresh settings on each call and set to null when
                // no settings are found, so it never outlives the settings it was made from.
                node.factory = if (settings != null) EffectFactory(settings.context, settings.scope, settings.colorValue, settings.spacing) else null
                Unit
            }

            2 -> {
                val scanner = target as ResourceScanner
                val classLoader = scanner.classLoader
                val fileStore = scanner.fileStore
                // getResources("") gives one URL per root the class loader exposes. Only
                // file-protocol URLs become directory roots below; all others are dropped.
                val directoryUrls = Collections.list(classLoader.getResources(""))
                val directoryRoots = ArrayList<Pair<*, *>>()
                for (url in directoryUrls) {
                    val directoryRoot: Pair<*, *>? = if (url.protocol != "file") {
                        null
                    } else {
                        // Each directory root pairs the shared file store with the directory's
                        // okio path.
                        Pair(fileStore, File(url.toURI()).toOkioPath())
                    }
                    if (directoryRoot != null) {
                        directoryRoots.add(directoryRoot)
                    }
                }
                // Listing META-INF/MANIFEST.MF yields one URL per jar that contains a manifest, in
                // the form jar:file:<path>!/<entry>.
                val manifestUrls = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
                val jarRoots = ArrayList<Pair<*, *>>()
                for (manifestUrl in manifestUrls) {
                    val urlString = manifestUrl.toString()
                    var jarRoot: Pair<*, *>? = null
                    // A URL that does not start with jar:file:, or that has no '!' separator, adds
                    // no root.
                    if (urlString.startsWith("jar:file:")) {
                        val separatorIndex = urlString.indexOf("!")
                        if (separatorIndex != -1) {
                            // Drops the leading "jar:" (4 characters) and everything from '!'
                            // onward. For example, jar:file:/libs/a.jar!/META-INF/MANIFEST.MF
                            // becomes file:/libs/a.jar.
                            val fileUrl = urlString.substring(4, separatorIndex)
                            val archivePath = File(URI.create(fileUrl)).toOkioPath()
                            // The handle stays open while the archive's tail and central directory
                            // are read. It is closed on both the failure path and the success path
                            // below.
                            val fileHandle = fileStore.openReadOnly(archivePath)
                            val zipStore: ZipArchiveStore = try {
                                // The end record is at least 22 bytes long, so the last offset
                                // where it can start is size - 22. A file shorter than 22 bytes is
                                // rejected.
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // A comment of up to 65535 bytes may follow the record, so the
                                // backward scan stops 65536 bytes before the first candidate or at
                                // 0, whichever is later. For example, a 100-byte file is scanned
                                // from offset 78 down to 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: EndRecord
                                var commentLength = 0
                                // Scan backwards for the end of central directory signature.
                                while (true) {
                                    // A new buffered source is opened for each candidate offset
                                    // and closed in finally, whether or not the signature matches.
                                    val source = fileHandle.source(scanOffset).buffer()
                                    try {
                                        if (source.readIntLe() == 101010256) {
                                            // These fields are little-endian unsigned 16-bit
                                            // values. Masking with 0xffff turns a negative short
                                            // such as -1 into 65535.
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Multi-disk archives are rejected: the entry count on
                                            // this disk must equal the total, and both disk
                                            // numbers must be 0.
                                            if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 4-byte central directory size, which is
                                            // not needed to find the entries.
                                            source.skip(4L)
                                            // Masks the offset so it is read as unsigned 32-bit,
                                            // which keeps offsets above 2 GiB positive.
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = EndRecord(entryCount, centralDirectoryOffset, commentLength)
                                            // The comment is read and discarded. commentLength is
                                            // kept so that a zip64 record read later can carry it
                                            // over.
                                            source.readUtf8(commentLength.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    // Steps back one byte per miss. Going below stopOffset without
                                    // a match fails the whole archive.
                                    scanOffset--
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // An optional zip64 locator precedes the end record.
                                val locatorOffset = scanOffset - 20
                                // The 20-byte locator sits just before the end record. It is only
                                // checked when the end record starts more than 20 bytes into the
                                // file.
                                if (locatorOffset > 0L) {
                                    val locator = fileHandle.source(locatorOffset).buffer()
                                    try {
                                        // When the locator signature matches, the end record is
                                        // replaced by the 64-bit values from the zip64 record it
                                        // points to. Otherwise the record read above stays in use.
                                        if (locator.readIntLe() == 117853008) {
                                            val diskWithCentralDirectory = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            // Requires a total disk count of 1 and the zip64
                                            // record on disk 0, which again rejects multi-disk
                                            // archives.
                                            if (locator.readIntLe() != 1 || diskWithCentralDirectory != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            val zip64Source = fileHandle.source(zip64RecordOffset).buffer()
                                            try {
                                                val signature = zip64Source.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipHelpers.hex(101075792) + " but was "
                                                                + ZipHelpers.hex(signature)
                                                    )
                                                }
                                                // Skips the 8-byte record size and two 2-byte
                                                // version fields (12 bytes) to reach the disk
                                                // numbers.
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val diskWithDirectory = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithDirectory != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the 8-byte central directory size to reach
                                                // its offset.
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                // Keeps the comment length from the end record,
                                                // because the zip64 record does not carry one.
                                                record = EndRecord(entryCount, centralDirectoryOffset, commentLength)
                                            } catch (th: Throwable) {
                                                try {
                                                    zip64Source.close()
                                                } catch (closeError: Throwable) {
                                                    th.addSuppressed(closeError)
                                                }
                                                throw th
                                            }
                                            zip64Source.close()
                                        }
                                    } catch (th: Throwable) {
                                        try {
                                            locator.close()
                                        } catch (closeError: Throwable) {
                                            th.addSuppressed(closeError)
                                        }
                                        throw th
                                    }
                                    locator.close()
                                }
                                val records = ArrayList<ZipRecord>()
                                // Reads exactly entryCount entries one after another, starting at
                                // the central directory offset.
                                val directory = fileHandle.source(record.centralDirectoryOffset).buffer()
                                try {
                                    var index = 0L
                                    val entryCount = record.entryCount
                                    while (index < entryCount) {
                                        val zipEntry = ZipHelpers.readEntry(directory)
                                        // Every local header must lie before the central
                                        // directory. An entry at or past it aborts the scan of
                                        // this archive, and the error propagates out of invoke.
                                        if (zipEntry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries that EntryFilter rejects are skipped but still
                                        // counted, so the loop always consumes exactly entryCount
                                        // entries.
                                        if (EntryFilter.accepts(zipEntry.path)) {
                                            records.add(zipEntry)
                                        }
                                        index += 1L
                                    }
                                } catch (th: Throwable) {
                                    try {
                                        directory.close()
                                    } catch (closeError: Throwable) {
                                        th.addSuppressed(closeError)
                                    }
                                    throw th
                                }
                                directory.close()
                                // The store keeps the archive path and the file store, together
                                // with an index built from the kept records.
                                ZipArchiveStore(archivePath, fileStore, ZipHelpers.buildIndex(records))
                            } catch (th: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    th.addSuppressed(closeError)
                                }
                                throw th
                            }
                            // Once the store is built, the handle is closed and any error from
                            // closing is swallowed, so a fully read archive still yields a root.
                            try {
                                fileHandle.close()
                            } catch (th: Throwable) {
                                // A failed close after a complete read is ignored.
                            }
                            // A jar root pairs the archive store with ResourceScanner.ROOT rather
                            // than a file path.
                            jarRoot = Pair(zipStore, ResourceScanner.ROOT)
                        }
                    }
                    if (jarRoot != null) {
                        jarRoots.add(jarRoot)
                    }
                }
                // Returns a single list with all directory roots first, followed by the jar roots,
                // each group in the class loader's order.
                directoryRoots + jarRoots
            }

            3 -> {
                val resultSource = target as ResultSource
                // Unwraps the source's current result and casts it. A result of any other type
                // throws ClassCastException.
                ResultUnwrapper.unwrap(resultSource.current()) as GeometryValue
            }

            4 -> {
                val mediaClock = target as MediaClock
                // Starts the player only while the clock is active; a null player is skipped.
                if (mediaClock.active) {
                    mediaClock.player?.start()
                }
                Unit
            }

            5 -> {
                val screen = target as LifecycleScreen
                screen.lifecycle.a(ScreenObserver(screen, 0))
                Unit
            }

            6 -> {
                val handle = target as ControlHandle
                // Reads the state's value at the moment of the call, so each invocation sees the
                // latest value.
                handle.state().value
            }

            7 -> {
                val owner = target as ModifierOwner
                val delegate = owner.delegate
                // With a null delegate there is nothing to redraw, and the branch just returns
                // Unit.
                if (delegate != null) {
                    NodeHelpers.invalidateDraw(delegate)
                }
                Unit
            }

            8 -> {
                // Returns the target unchanged; the cast only checks its type.
                target as PaintValue
            }

            9 -> {
                val toggle = target as ToggleNode
                // Reports the opposite of the current checked value to onToggle. The node's
                // checked field is not changed here.
                toggle.onToggle.invoke(!toggle.checked)
                Unit
            }

            10 -> {
                // Returns the target unchanged after checking its type.
                target as TypefaceValue
            }

            11 -> {
                val animation = target as MotionState
                animation.currentValue()
            }

            12 -> {
                val input = target as GeometryInput
                MotionSpec(input, 0.0f)
            }

            13 -> {
                val sizeValue = target as SizeValue
                PackedSize(sizeValue.packed())
            }

            14 -> {
                // Returns the target without a cast, so any value, including null, passes through.
                target
            }

            15 -> {
                // Uses the activity's package name, or the context's when no activity is set, and
                // appends a fixed suffix to form the provider authority.
                val shareHelper = target as ShareHelper
                (shareHelper.activity ?: shareHelper.context).packageName + ".flutter.share_provider"
            }

            16 -> {
                val extensionsLoader = target as ExtensionsLoader
                // Both loadClass calls and getDeclaredMethod throw if a class or the method is
                // missing. A false result therefore only means a wrong return type or a method
                // that is not public.
                val providerClass: Class<*> =
                    extensionsLoader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val windowExtensionsGetter: Method = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass: Class<*> =
                    extensionsLoader.classLoader.loadClass("androidx.window.extensions.WindowExtensions")
                windowExtensionsGetter.getReturnType() == extensionsClass && Modifier.isPublic(
                    windowExtensionsGetter.getModifiers()
                )
            }

            17 -> {
                val packedId = target as PackedId
                // Joins three parts with 32-bit shifts: ((high << 32) | middle) << 32 | low. For
                // example, high 1, middle 0 and low 2 give 2^64 + 2.
                BigInteger.valueOf(packedId.high).shiftLeft(32).or(
                    BigInteger.valueOf(
                        packedId.middle
                    )
                ).shiftLeft(32).or(BigInteger.valueOf(packedId.low))
            }

            18 -> {
                val regionSource = target as RegionSource
                regionSource.currentRegion()
            }

            19 -> {
                (target as MenuSession).close()
                Unit
            }

            20 -> {
                val remoteAction = target as RemoteAction
                val pendingIntent = remoteAction.actionIntent
                // From API level UPSIDE_DOWN_CAKE, the intent is sent with options from
                // OptionsHelper applied to basic ActivityOptions, and a cancelled intent is only
                // logged. Earlier levels call send() with no options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        pendingIntent.send(
                            OptionsHelper.configure(android.app.ActivityOptions.makeBasic()).toBundle()
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    pendingIntent.send()
                }
                Unit
            }

            21 -> {
                val menuNode = target as MenuNode
                // A node that is not attached yields MenuItems.EMPTY instead of building items.
                if (menuNode.isAttached) MenuBuilder.build(menuNode) else MenuItems.EMPTY
            }

            22 -> {
                val host = target as InputMethodHost
                // Fetches the input method manager from the host view's context on every call;
                // nothing is cached.
                host.view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }

            23 -> {
                val connectionHost = target as ConnectionHost
                // Passing false as fullEditor makes this a basic connection rather than a full
                // editor.
                BaseInputConnection(connectionHost.view, false)
            }

            24 -> {
                val scrollableNode = target as ScrollableNode
                // Clears the cache before invalidating, so the next measure, layout and draw
                // passes recompute it. The branch then yields true.
                scrollableNode.cachedValue = null
                NodeHelpers.invalidateMeasure(scrollableNode)
                NodeHelpers.invalidateLayout(scrollableNode)
                NodeHelpers.invalidateDraw(scrollableNode)
                true
            }

            25 -> {
                val scrollingNode = target as ScrollingNode
                // Follows the same steps as branch 24, but for a ScrollingNode.
                scrollingNode.cachedValue = null
                NodeHelpers.invalidateMeasure(scrollingNode)
                NodeHelpers.invalidateLayout(scrollingNode)
                NodeHelpers.invalidateDraw(scrollingNode)
                true
            }

            26 -> {
                val provider = target as ScopeProvider
                // Looks up PrimaryKeys.KEY in the scope the provider returns at call time.
                provider.scope().lookup(PrimaryKeys.KEY)
            }

            27 -> {
                val scope = target as UnitScope
                // Looks up SecondaryKeys.KEY directly on the given scope.
                scope.lookup(SecondaryKeys.KEY)
            }

            28 -> {
                val state = target as RegistrationState
                // Does nothing unless the state has an owner. In that case it removes listeners
                // using IndexedCallback(21), then releases the handle through its registry,
                // skipping a null handle or a null registry.
                if (null != state.owner) {
                    state.listeners.removeAll(IndexedCallback(21))
                    val handle = state.handle
                    if (handle != null) {
                        handle.registry?.release(handle, null)
                    }
                }
                Unit
            }

            else -> {
                val legacyLifecycle = target as androidx.lifecycle.i_2
                // Clears field b on the target. This branch is also reached by any switchIndex
                // outside 0 to 28.
                legacyLifecycle.b = null
                Unit
            }
        }
    }
}
