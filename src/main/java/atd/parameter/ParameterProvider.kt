package atd.parameter

/** One device parameter, read on each call of [provide]. */
abstract class ParameterProvider {
    protected abstract fun provide(): ParameterResult
}
