/*
 * Texture input kinds, each paired with an integer flag.
 */
package media

enum class FuAdmFlag(val flag: Int) {
    FU_ADM_FLAG_COMMON_TEXTURE(0),
    FU_ADM_FLAG_EXTERNAL_OES_TEXTURE(1),
    FU_ADM_FLAG_NV21_TEXTURE(4),
    FU_ADM_FLAG_I420_TEXTURE(8)
}
