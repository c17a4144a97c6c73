/*
 * Kinds of speech bubble; every kind except TextOnly has an outline in StickerLibrary.
 */
package com.quamera.photoshake.data;

public enum BubbleType {
	TextOnly,
	Speech,
	Shout,
	Thought,
	Whisper,
	Exclaim,
	Media,
	Sentence
}
