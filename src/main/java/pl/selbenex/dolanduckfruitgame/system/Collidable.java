/*
 * Empty marker interface that declares no methods for implementers.
 */
package pl.selbenex.dolanduckfruitgame.system;

public interface Collidable
{
}
