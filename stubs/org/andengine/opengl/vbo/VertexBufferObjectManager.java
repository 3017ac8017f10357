// Stand-in for AndEngine's VertexBufferObjectManager: with no drawing there are no buffers to
// manage, so the shapes only carry it.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
