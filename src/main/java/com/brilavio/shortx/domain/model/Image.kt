package com.brilavio.shortx.domain.model

/** An image of the editor: one background image of the image transition series. */
typealias Image = BackgroundImage
