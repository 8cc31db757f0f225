package app.ui2

/**
 * The merged lambda that ComposableLambdas2 (kinds 0-5) and LazyCategoryListBuilder (kinds 11-13,
 * list keys) build. Its bodies are not in the sources; the built code only constructs it.
 */
class ItemCountLambda(val kind: Int)
