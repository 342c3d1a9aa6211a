package atd.status

/** One system setting's state, read on each call of [status]. */
abstract class StatusProvider {
    abstract fun status(): SettingResult
}
