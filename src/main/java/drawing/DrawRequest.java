package drawing;

/**
 * A frame handed to EffectEngine.renderTo for drawing.
 */
public final class DrawRequest {
}
