/*
 * Stand-in for AndEngine's FillResolutionPolicy, which no registry serves: the view fills the
 * whole surface. Nothing is drawn here, so it holds nothing.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Empty here; AndEngine's sizes the view to fill its surface.
 */
public class FillResolutionPolicy {
}
