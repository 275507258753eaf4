package com.calvofen.jesus.item;

/**
 * EventBus payload: the My Art lists changed and are to be read again.
 */
public class MineTabFavoritesChangeEvent {
}
