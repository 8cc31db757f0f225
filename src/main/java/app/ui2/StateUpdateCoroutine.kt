package app.ui2

import android.view.View
import androidx.compose.material.ripple.a_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.api.ResponseMapper
import app.menu.MenuOrders
import app.menu.MenuStore
import kotlin.jvm.internal.Ref

/**
 * Обновления состояния ui2: пересчёт флагов, сброс флагов панели
 * и запись порядка пунктов меню со счётчиком.
 */
class StateUpdateCoroutine {

    /**
     * Скопировать source в target и при выполнении условий отправить задачу
     * на view из holder.
     */
    fun updateFlags(
        target: MutableState<Boolean>,
        source: State<Boolean>,
        marker: State<Boolean>,
        others: State<Any?>,
        holder : State<View?>
    ) {
        // i2 is true when target was on and source is now off. It must be computed before target
        // is overwritten below.
        val i2 = target.value && !source.value
        // && binds tighter than ||. Post when marker is off and either source is on with others
        // set, or i2 holds.
        val i3 = !marker.value && (source.value && others.value != null || i2)
        val value = source.value
        target.value = value
        if (i3) {
            val view = holder.value
            // With no view nothing is posted, but target is still updated.
            view?.post(a_2(holder, 12))
        }
    }

    /**
     * Выключить все флаги и выставить уровень 15.
     */
    fun reset(visibleA: MutableState<Boolean>, expandedA: MutableState<Boolean>, flag: MutableState<Boolean>, flag2: MutableState<Boolean>, level: MutableIntState) {
        writeVisible(visibleA, false)
        writeExpanded(expandedA, false)
        flag.value = false
        flag2.value = false
        level.intValue = 15
    }

    /**
     * Если счётчик не изменился с previous (или previous не задан), записать
     * новый порядок пунктов, увеличить счётчик и отметить изменение.
     */
    fun bumpCounter(prefs: androidx.datastore.preferences.core.MutablePreferences, store: MenuStore, previous: Long?, others: List<Any>, changed: Ref.BooleanRef) {
        val counterKey = store.counterKey
        // A missing counter counts as 0.
        val current: Long = prefs.get(counterKey) as Long? ?: 0L
        // If the counter moved since previous, nothing is written and changed is left as it was.
        // Example: previous 3, stored 3 gives order written and counter 4.
        if (previous == null || previous == current) {
            val orderKey = store.orderKey
            // The order is written before the counter is bumped.
            prefs.set(orderKey, MenuOrders.resolveOrder(others).joinToString(",", transform = ResponseMapper(15)))
            prefs.set(counterKey, current + 1L)
            changed.element = true
        }
    }
}
