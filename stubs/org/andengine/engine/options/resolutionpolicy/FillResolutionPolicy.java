// Stand-in for AndEngine's FillResolutionPolicy: the surface fills the screen; with no surface
// here, touches arrive in camera coordinates.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
