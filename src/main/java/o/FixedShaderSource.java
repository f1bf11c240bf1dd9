/*
 * ShaderSource that hands back the same Shader given at construction on every call.
 */
package o;

import android.graphics.Shader;

public final class FixedShaderSource extends ShaderSource {
    final Shader shader;

    public FixedShaderSource(Shader shader) {
        this.shader = shader;
    }

    @Override
    public final Shader getShader() {
        return this.shader;
    }
}
