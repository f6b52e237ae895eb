package app.callbacks

import forms.BodyState
import forms.HeaderState
import forms.ItemState
import forms.ItemUpdate
import forms.PanelState
import forms.PanelUpdate
import forms.SheetState
import forms.SheetUpdate
import calls.Cancellable
import updates.AppDatabase
import updates.AppUpdateInfo
import updates.UpdateOptions
import descriptors.SerialBuilder
import descriptors.Table
import serialization.EnumDescriptor
import serialization.ListDescriptor
import requests.MapHolderA
import requests.MapHolderB
import http.ScreenContent
import httputil.Dispatcher
import httputil.Hooks
import connection.Holder
import models.FieldSetA
import models.FieldSetB
import models.FieldSetC
import models.FieldSetD
import models.FieldSetE
import clients.ClientConfig
import clients.ConfigSource
import collectionutils.ListMap
import collectionutils.ListSelf
import serializers.MapFieldBuilder
import app.startup.AppNavState
import signing.HeaderRules
import signing.ListFilter
import androidx.compose.ui.geometry.Offset
import androidx.core.view.ViewCompat
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.brilavio.shortx.MainActivity
import credentials.Params
import urls.QueryParameters
import datastore.DataStoreHolder
import datastore.Failure
import queries.Query
import database.Binder
import kotlinx.coroutines.flow.MutableStateFlow
import endpoints.HeaderBuilder
import kotlin.jvm.internal.Lambda

// One-argument callback shared by many call sites; kind selects which body runs on target.
class ActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
  /**
   * Each kind casts input and target to fixed types, so a caller pairing the wrong kind with its
   * objects gets a ClassCastException. Any kind not listed falls through to the update-launch
   * branch.
   */
  override fun invoke(input: Any?): Any? {
    return when (kind) {
      // The header is updated before the style and body are assigned.
      0 -> { val receiver = input as TopBarActions; val state = target as FeedbackDialogContent; val header = state.header as HeaderState; receiver.header.update(header); receiver.style = state.style; receiver.body.update(state.body as BodyState); Unit }
      1 -> { val receiver = input as ItemState; val update = target as ItemUpdate; receiver.key = update.key; receiver.label = update.label; receiver.value = update.value; receiver.hint = update.hint; receiver.icon = update.icon; receiver.action = update.action; Unit }
      2 -> { val receiver = input as PanelState; val update = target as PanelUpdate; receiver.title = update.title; receiver.content = update.content; receiver.footer = update.footer; receiver.style = update.style; Unit }
      // Order matters: dismissible is copied first, then a timeout of 0 forces it to true.
      // Assigning dismissible after this check would undo that.
      3 -> { val receiver = input as SheetState; val update = target as SheetUpdate; receiver.dismissible = update.dismissible; receiver.title = update.title; receiver.message = update.message; receiver.content = update.content; val e = update.timeout; if (e == 0) { receiver.dismissible = true }; receiver.timeout = e; receiver.onConfirm = update.onConfirm; receiver.onDismiss = update.onDismiss; Unit }
      // The throwable is not inspected; any completion cancels the target.
      4 -> { val e = input as Throwable; (target as Cancellable).cancel(); Unit }
      // Stores the info and flips updateAvailable to true only when availability equals 2 and an
      // intent exists for UpdateOptions(1, false). Otherwise nothing changes.
      5 -> { val info = input as AppUpdateInfo; if (info.availability == 2) { val flags: Byte = ((0 or 1) or 2).toByte(); if (flags != 3.toByte()) { val builder = StringBuilder(); if ((flags.toInt() and 0x1) == 0) { builder.append(" appUpdateType") }; if ((flags.toInt() and 0x2) == 0) { builder.append(" allowAssetPackDeletion") }; throw IllegalStateException("Missing required properties:".plus(builder.toString())) }; if (info.intentFor(UpdateOptions(1, false)) != null) { val state = target as AppNavState; state.updateInfo = info; val available = true; val flow = state.updateAvailable as MutableStateFlow<Boolean>; flow.value = available } }; Unit }
      // Returns "name: serialName" for the element index. An index outside names or elements
      // throws.
      6 -> { val intValue = (input as Number).toInt(); val table = target as Table; table.names[intValue] + ": " + table.elements[intValue].serialName() }
      7 -> { (input as Offset); (target as View).performHapticFeedback(25); Unit }
      8 -> { val builder = input as SerialBuilder; val annotations = (target as ListDescriptor).items as List<*>; builder.annotations = annotations; Unit }
      9 -> { val intValue = (input as Number).toInt(); val descriptor = target as EnumDescriptor; descriptor.names[intValue] + ": " + descriptor.element(intValue).serialName() }
      // Every key and value must be a String, or the cast throws partway through and leaves the
      // builder partly filled.
      10 -> { val fields = input as MapFieldBuilder; for (entry in (target as MapHolderA).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      11 -> { val fields = input as MapFieldBuilder; for (entry in (target as MapHolderB).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      12 -> { Dispatcher.release(target as ScreenContent); Unit }
      13 -> { val defaults = Hooks.defaultValue; (target as Holder).disabled = true; Unit }
      14 -> { val fields = input as MapFieldBuilder; for (entry in (target as FieldSetA).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      15 -> { val fields = input as MapFieldBuilder; for (entry in (target as FieldSetB).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      16 -> { val fields = input as MapFieldBuilder; for (entry in (target as FieldSetC).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      17 -> { val fields = input as MapFieldBuilder; for (entry in (target as FieldSetD).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      18 -> { val fields = input as MapFieldBuilder; for (entry in (target as FieldSetE).attributes.entries) { fields.put(entry.key as String, entry.value as String) }; Unit }
      // The key is lowercased only for the ignored-set lookup; the predicate receives the key as
      // given. Because of the && short-circuit, ignored keys never reach the predicate.
      19 -> { val entry = input as Map.Entry<*, *>; val key = entry.key as String; val ignored = HeaderRules.ignored; val lowered = key.lowercase(); !HeaderRules.ignored.contains(lowered) && (target as ListFilter).predicate.invoke(key) as Boolean }
      20 -> { val builder = input as HeaderBuilder; val config = target as ConfigSource; val source = config.source; builder.source = source; builder.level = config.level; Unit }
      21 -> { val builder = input as HeaderBuilder; val config = target as ClientConfig; val source = config.source; builder.source = source; builder.level = config.level; Unit }
      // A collection that contains itself prints a placeholder, so toString does not recurse
      // forever.
      22 -> { if (input === target as ListSelf) "(this Collection)" else input.toString() }
      23 -> { val entry = input as Map.Entry<*, *>; ListMap.entryToString(target as ListMap, entry) }
      // The entry is kept only when the view's transition name is in the target collection.
      24 -> { val entry = input as Map.Entry<*, *>; val names = target as Collection<Any?>; val value = entry.value as View; names.contains(ViewCompat.getTransitionName(value)) }
      25 -> { val parameters = input as QueryParameters; val request = target as Params; val accountId = request.accountId; if (accountId != null) { parameters.add(accountId, "account_id") }; val roleName = request.roleName; if (roleName != null) { parameters.add(roleName, "role_name") }; Unit }
      // Runs on both failure and normal completion. A failure is published to state first, and the
      // file's path is removed from openFiles in both cases. The removal holds the shared class
      // lock so it cannot interleave with other access to openFiles.
      26 -> { val e = input as Throwable?; if (e != null) { val flow = (target as DataStoreHolder).state as MutableStateFlow<Any?>; val failure = Failure(e); flow.value = failure }; val lock = DataStoreHolder.lock; val holder = target as DataStoreHolder; synchronized(lock) { DataStoreHolder.openFiles.remove(holder.file().absolutePath) }; Unit }
      // Null fields are skipped rather than added as empty parameters.
      27 -> { val binder = input as Binder; binder.bindString(1, (target as Query).argument as String); Unit }
      // Binder positions are 1-based, so the argument at list index 0 is bound to position 1.
      28 -> { val binder = input as Binder; ((target as Query).argument as Collection<*>).forEachIndexed { index, arg -> binder.bindString(index + 1, arg as String) }; Unit }
      else -> { val info = input as AppUpdateInfo; val activity = target as MainActivity; val value = activity.appUpdateManager.value as AppDatabase; val flags: Byte = ((0 or 1) or 2).toByte(); if (flags != 3.toByte()) { val builder = StringBuilder(); if ((flags.toInt() and 0x1) == 0) { builder.append(" appUpdateType") }; if ((flags.toInt() and 0x2) == 0) { builder.append(" allowAssetPackDeletion") }; throw IllegalStateException("Missing required properties:".plus(builder.toString())) }; val options = UpdateOptions(1, false); val launcher = activity.intentLauncher; if (launcher != null && info.intentFor(options) != null && !info.started) { info.started = true; val intentSender = info.intentFor(options).intentSender; launcher.launch(IntentSenderRequest.Builder(intentSender).build()) }; Unit }
    }
  }
}
