/*
 * Working replacement for the BadgeView library's Badge interface (q.rorbin.badgeview), written for
 * this app's calls in com/draromex/ExtFuncKt.kt.
 */
package q.rorbin.badgeview

/** A count badge bound to a view. */
interface Badge {

    /** 0 hides the badge, a negative number shows a dot without text, above 99 shows "99+". */
    fun setBadgeNumber(badgeNumber: Int): Badge
}
