/*
 * Every sticker, grouped by category in StickerCategory order with 15, 24, 41 and 28 constants as
 * in StickerLibrary.categoryCounts. Ordinals index stickerSizes, and each name is the asset file
 * name that loadStickerPath opens.
 */
package com.quamera.photoshake.data;

public enum StickerType {
	// Sports
	Running, Jump, Handball, Tennis, Wrestle, Pencing, Archery, Shooting, Dance, Weight, Swim, Rowing, Cycle, Medal, OlympicEmblem,
	// Emotion
	Question, Exclamation, AtSign, Music, Music2, ZZZ, Sweat, Vertigo, Angry, Lightning, Horn, Band, Rain, Tear, Twinkle, ThreeDots,
	Beard, ThreeHearts, Dizzy, DizzyStars, GreedyGlasses, HeartGlasses, ConfuseGlasses, AngryGlasses,
	// Symbol
	Mouse, Event, Sakura, Tulip, 
	Clover, Heart, Break, Star, Crown, Pin, Light, Close, HandRight, HandLeft, FootRight, FootLeft, 
	HandNote, HandMask, FootIdea, FootBalloon, Slide,
	/**
	 * Pumpkin here is a Symbol sticker, separate from the Season constants Pumpkin1 to Pumpkin4.
	 */
	TV, Hearts, Rips, Butterfly, Crab, Fish, Urchin, iPhone, Shake, Photoshake, Pumpkin, Apple, Arrow, Lock, Cloud, Android, Fire, Bomb,
	Star2, Cup,
	// Season
	Pumpkin1, Pumpkin2, Pumpkin3, Pumpkin4, RIP, WitchCap, Bats, HorrorHouse, Witch, Dracula, Reaper, Casper,
	SnowMan, SnowCloud, SnowCrystal, Rudolf, Penguin, SantaFace, Santa,
	XTree, XLeaf, XStar, XBell, XMAS, XGift, XStaff, XCap, XCap2
}
