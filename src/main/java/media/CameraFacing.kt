/*
 * The two camera facings, front and back.
 */
package media

enum class CameraFacing {
    CAMERA_FRONT, CAMERA_BACK
}
