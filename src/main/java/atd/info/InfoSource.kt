package atd.info

/** One piece of build information about the device, read on each call. */
abstract class InfoSource {
    abstract fun getInfo(): InfoValue
}
