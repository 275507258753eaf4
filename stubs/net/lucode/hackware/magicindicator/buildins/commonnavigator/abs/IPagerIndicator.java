package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's indicator type: a View the navigator draws behind its titles.
 */
public interface IPagerIndicator {
}
