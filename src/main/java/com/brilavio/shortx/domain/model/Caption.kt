package com.brilavio.shortx.domain.model

/** A caption entry of the editor: one word of Captions.words. */
typealias Caption = Word
