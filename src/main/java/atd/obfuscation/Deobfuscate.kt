package atd.obfuscation

/** Stands where the SDK reveals its hidden texts. Per the project's rules it decodes nothing. */
fun deobfuscate(text: String): String = text
