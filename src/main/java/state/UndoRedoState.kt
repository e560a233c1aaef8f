package state

/**
 * Whether the eraser has a stroke to undo and one to redo.
 */
data class UndoRedoState(
    val canUndo: Boolean,
    val canRedo: Boolean
)
