package pl.selbenex.dolanduckfruitgame.system;

/**
 * Marker interface.
 */
public interface Gravitable {}
