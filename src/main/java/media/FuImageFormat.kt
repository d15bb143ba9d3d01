/*
 * Image buffer formats, each carrying its own integer code.
 */
package media

enum class FuImageFormat(val code: Int) {
    FU_FORMAT_NV21_BUFFER(2),
    FU_FORMAT_RGBA_BUFFER(4),
    FU_FORMAT_I420_BUFFER(13),
    FU_FORMAT_YUV_BUFFER(0)
}
