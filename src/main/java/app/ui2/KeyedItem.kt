package app.ui2

/** A row with its list key (ContentSelector 16 reads the key). */
class KeyedItem(@JvmField val key: Any)
