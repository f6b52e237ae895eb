/*
 * A function object whose invoke casts its four captured Any? values to whatever the chosen
 * switchId branch needs, then acts on them. Branches launch coroutines for sheet and schema
 * effects, run a callback only while resumed, read an operation's data from cached records in
 * batches, insert or merge records with SQL, reset stored animation targets, route sign-in, and
 * settle a bottom sheet. A switchId paired with arguments of the wrong types fails with
 * ClassCastException only when invoked. Every branch returns Unit except branch 2, which returns
 * the built operation result.
 */
package app.generatevideo.ui

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.auth.AuthState
import app.automation.AutomationViewModel
import app.editvideo.ui.WebViewFactory
import app.navigation.DelayedSchemaSave
import app.navigation.NavBuilderLambda
import app.signin.SignInEffect
import app.signin.SignInViewModel
import com.brilavio.shortx.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One shared lambda body; switchId selects what the captured values mean.
class MultiLambda(
    val owner: Any?,
    val payload: Any?,
    val stateOne: Any?,
    val stateTwo: Any?,
    val switchId: Int,
) : () -> Any? {
    /**
     * Reorders its arguments: scope becomes owner, sheetState becomes payload, animatable becomes
     * stateOne and the dismiss callback becomes stateTwo, which is the layout branch 7 expects.
     */
    constructor(sheetState: SheetState, scope: CoroutineScope, animatable: w.d_2, onDismissRequest: () -> Any?) :
        this(scope, sheetState, animatable, onDismissRequest, 7)

    /**
     * Any switchId outside 0 to 7 reaches the else branch, which hands payload, stateOne and
     * stateTwo to owner.
     */
    override fun invoke(): Any? {
        when (switchId) {
            0 -> {
                val firstState = stateOne as MutableState<*>
                val secondState = stateTwo as MutableState<*>
                val sheetState = payload as SheetState
                val scope = owner as CoroutineScope
                // launch returns at once, so invoke returns Unit before the sheet effect runs.
                scope.launch(block = SheetStateEffect(sheetState, firstState, secondState, null))
            }
            1 -> {
                // Below RESUMED, for example STARTED, the callback is skipped without any signal
                // to the caller.
                if ((owner as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val firstValue = (stateOne as MutableState<*>).value as String?
                    val secondValue = (stateTwo as MutableState<*>).value as String?
                    (payload as (String?, String?) -> Any?).invoke(firstValue, secondValue)
                }
            }
            2 -> {
                // Reads the operation data from the cache, loading pending references batch by batch
                val holder = stateOne as C1.h_2
                // Reading the Lazy here forces its initialization on the first branch 2 call.
                val cacheValue = (holder.x as Lazy<*>).value as c5.e_2
                val operation = owner as U4.G_2
                val customScalarAdapters = payload as U4.p_2
                val cache = cacheValue
                val cacheResolver = holder.v as b5.c_2
                val cacheHeaders = stateTwo as b5.a_2
                val operationData = T2.z_2.w(operation, customScalarAdapters)
                val rootKey = b5.b_2.c.a
                val rootFields = operation.a().f
                val rootName = operation.a().b.l().b
                val builder = u7.b_2(cache, rootKey, operationData, cacheResolver, cacheHeaders, rootFields, rootName)
                @Suppress("UNCHECKED_CAST")
                val pending = builder.h as ArrayList<c5.a_2>
                val rootPath = emptyList<Any?>()
                // The root reference starts at an empty path; because pending is the builder's own
                // list, anything added to it during a pass is loaded in the next batch.
                pending.add(c5.a_2(rootKey, rootPath, rootFields, rootName))
                var records: LinkedHashMap<Any?, Any?>
                while (true) {
                    val hasPending = pending.isNotEmpty()
                    @Suppress("UNCHECKED_CAST")
                    records = builder.g as LinkedHashMap<Any?, Any?>
                    if (!hasPending) break
                    val keys = pending.map { it.a }
                    // A single lookup loads every pending key, and the results are indexed by each
                    // record's t value.
                    val loaded = ((builder.b as B0.i_2).A(keys, builder.e as b5.a_2) as Iterable<*>)
                        .associateBy { (it as b5.g_2).t }
                    // A snapshot is taken before clearing, so entries added during this pass wait
                    // for the next batch instead of joining the current loop.
                    val references = pending.toList()
                    pending.clear()
                    for (reference in references) {
                        // A missing record is tolerated only for the root key, which becomes an
                        // empty record; any other missing key throws i5.d_2.
                        val record = (loaded[reference.a] ?: run {
                            val key = reference.a
                            if (key != b5.b_2.c.a) {
                                throw i5.d_2(key, null, false)
                            }
                            b5.g_2(key, emptyMap<Any?, Any?>(), null)
                        }) as b5.g_2
                        val typenameIsString = record.get("__typename") is String
                        // Fields with the same response name and condition are merged into one
                        val collectedFields = (reference.c as List<*>).filterIsInstance<U4.i_2>()
                            .groupBy { (it.c ?: it.a) to it.d }
                            .values
                            .map { group ->
                                val first = group.first()
                                U4.i_2(first.a, first.b, first.c, first.d, first.e, group.flatMap { it.f as List<*> })
                            }
                        val fields = ArrayList<Pair<Any?, Any?>>()
                        for (field in collectedFields) {
                            val variables = builder.c as M5.j_2
                            android.support.v4.media.session.b_2.o(field, variables.t as Map<*, *>)
                            val value = (builder.d as b5.c_2).a(field, variables, record as Map<*, *>, record.t)
                            val name = field.a
                            val alias = field.c
                            // The path grows by the response name, so a root field "user" gets the
                            // path ["user"].
                            val path = (reference.b as List<*>).plus(alias ?: name)
                            val typename = field.b.l().b
                            builder.l(value, path, field.f, typename)
                            fields.add((alias ?: name) to value)
                        }
                        records[reference.b] = fields.toMap()
                    }
                }
                val root = builder.m(records[rootPath], rootPath) as Map<String, Any?>
                return operation.b().b(Y4.i_2(root, rootPath), customScalarAdapters) as U4.F_2
            }
            3 -> {
                // Inserts new records and merges existing ones, collecting the changed keys
                @Suppress("UNCHECKED_CAST")
                val items = payload as Iterable<b5.g_2>
                val keys = items.map { it.t }
                val cache = owner as e5.a_2
                val existingList = cache.N(keys)
                val map = existingList.associateBy { (it as b5.g_2).t }
                val changedKeys = ArrayList<Any?>()
                for (record in items) {
                    val existing = map[record.t] as b5.g_2?
                    val database = cache.c
                    val date = stateTwo as Long?
                    val set: Set<*>
                    if (existing == null) {
                        // With a date, every field gets that date as its value in the fourth
                        // argument, so fields {a, b} with date 100 give {a: 100, b: 100}.
                        val toInsert = if (date == null) {
                            record
                        } else {
                            b5.g_2(record.t, record.u, record.v, (record.u as Map<*, *>).mapValues { date })
                        }
                        val json = Ya.l_2.t(toInsert)
                        val queries = database.u as h5.h_2
                        val key = toInsert.t
                        // The new record is serialized to JSON and stored under its t value.
                        queries.d.o(1943613296, "INSERT INTO records (key, record) VALUES (?,?)", h5.e_2(key, 0, json))
                        queries.C(1943613296, h5.d_2(queries, 1))
                        // For a new record, the changed keys come from record.a().
                        set = record.a()
                    } else {
                        val pair = existing.c(record, date)
                        val merged = pair.first as b5.g_2
                        set = pair.second as Set<*>
                        if (merged.u.isNotEmpty()) {
                            val json = Ya.l_2.t(merged)
                            val queries = database.u as h5.h_2
                            val key = merged.t
                            queries.d.o(-2006407808, "UPDATE records SET record=? WHERE key=?", h5.e_2(json, 1, key))
                            queries.C(-2006407808, h5.d_2(queries, 2))
                        }
                    }
                    changedKeys.addAll(set)
                }
                @Suppress("UNCHECKED_CAST")
                (stateOne as Ref.ObjectRef<Any?>).element = changedKeys.toSet()
            }
            4 -> {
                val state = payload as w.L_2
                // The same owner and stateOne pair as the stored one is a no-op; only a new pair
                // rebuilds state.x and resets the flags.
                if (owner != state.t || stateOne != state.u) {
                    state.t = owner
                    state.u = stateOne
                    val spec = stateTwo as w.K_2
                    val converter = state.v
                    state.x = w.m0_2(spec, converter, owner, stateOne, null)
                    state.B.b.value = true
                    state.y = false
                    state.z = true
                }
            }
            5 -> {
                // When the user is signed in, this branch only navigates; otherwise sign-in starts
                // only if the context is a MainActivity, and any other context does nothing.
                if (((stateTwo as State<*>).value as AuthState).isSignedIn) {
                    (owner as NavHostController).navigate("videos_screen", NavBuilderLambda.navigatePopSignInB as NavOptionsBuilder.() -> Unit)
                } else {
                    val context = stateOne as Context?
                    val activity = context as? MainActivity
                    if (activity != null) {
                        val viewModel = payload as SignInViewModel
                        while (true) {
                            val current = viewModel.mutableState.value
                            // The compare-and-set retry sets loading and clears the error without
                            // overwriting an update made at the same time.
                            if (viewModel.mutableState.compareAndSet(current, current.copy(isLoading = true, error = null))) break
                        }
                        // The sign-in effect runs in viewModelScope, so it lives as long as the
                        // view model rather than the caller.
                        viewModel.viewModelScope.launch { SignInEffect(viewModel, activity) }
                    }
                }
            }
            6 -> {
                val firstState = stateOne as State<*>
                val secondState = stateTwo as State<*>
                val viewModel = payload as AutomationViewModel
                (owner as CoroutineScope).launch(block = DelayedSchemaSave(viewModel, firstState, secondState, null))
            }
            7 -> {
                // Settles back to partially expanded when possible, otherwise hides and then dismisses
                val sheetState = payload as SheetState
                val scope = owner as CoroutineScope
                // A PartiallyExpanded anchor must exist as well; the two launched coroutines then
                // run side by side, and the dismiss callback is not used.
                if (sheetState.c.g.value as SheetValue == SheetValue.Expanded) {
                    val anchors = sheetState.c.e()
                    if (anchors.a.containsKey(SheetValue.PartiallyExpanded)) {
                        val animatable = stateOne as w.d_2
                        scope.launch(block = z.j1_2(animatable, null))
                        scope.launch(block = z.k1_2(sheetState, null))
                        return Unit
                    }
                }
                val job = scope.launch(block = z.l1_2(sheetState, null))
                // invokeOnCompletion fires whether hiding finishes or is cancelled, and the
                // handler wraps the stateTwo callback.
                job.invokeOnCompletion(WebViewFactory(3, stateTwo as () -> Any?))
            }
            else -> {
                (owner as z.i1_2).c(payload as () -> Any?, stateOne as z.E1_2, stateTwo as LayoutDirection)
            }
        }
        return Unit
    }
}
