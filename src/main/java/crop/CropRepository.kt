package crop

/**
 * The square crop's view model holds one; nothing reads it.
 */
class CropRepository
