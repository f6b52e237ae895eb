/*
 * Turns an optional serialized error body into a typed error object, with one companion function
 * per error type, all following the same steps. Each function opens a deserializer over the bytes
 * and describes a single "message" field. It walks the fields, keeping the message and skipping
 * the rest, then constructs the error with that message and tags it through error.u.a.a. Every
 * call builds its own deserializer and descriptor, so nothing is shared between calls and no call
 * order is required. Only deserializeTopBarActions and deserializeYieldConverter pass g_2.Server;
 * every other function passes g_2.Client.
 */
package app.rpc

import errors.ComposableSingletons
import errors.FeedbackDialogContent
import errors.ImportState
import errors.LoadResult
import errors.ScreenFrame
import errors.ScreenContent
import errors.TopBarActions

import exceptions.ColorConverters
import exceptions.ColorDetails
import exceptions.ColorDistanceConverter
import exceptions.ColorGradientConverter
import exceptions.ColorMixConverter
import exceptions.ColorPaletteConverter
import exceptions.ColorSpaceConverter
import exceptions.ColorVectorConverter
import exceptions.ContrastConverter
import exceptions.ControlsState
import exceptions.ControlsVisibility
import exceptions.EventConverter
import exceptions.FilterConverter
import exceptions.FontConverter
import exceptions.OpacityConverter
import exceptions.ResultConverter
import exceptions.YieldConverter
import exceptions.ZoomConverter

import G3.h_2

import U2.f_2
import U2.g_2

import r3.j_2

/**
 * Builds service errors from an optional serialized body. Only the "message" field is read,
 * every other field is skipped, and each error is tagged as a client or server error.
 */
abstract class MessageRoutes : j_2 {
  companion object {
    /**
     * Reads a ComposableSingletons error from bytes and tags it g_2.Client. With null bytes the
     * whole parse is skipped and the error is built with a null message.
     */
    @JvmStatic
    fun deserializeComposableSingletons(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ComposableSingletons {
      // Stays null unless a message field is read. If the body holds several message fields, each
      // one overwrites the last, so the final one wins.
      var message: String? = null
      if (bytes != null) {
        // A fresh deserializer over the raw bytes on every call; the field loop below consumes it,
        // and it does not outlive this function.
        val deserializer = G3.c_2(bytes)
        // Describes one field named "message". Its b value is the index that the loop compares
        // against to recognize that field.
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        // fields hands out field indexes from the deserializer, according to the descriptor built
        // just above.
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        // The loop ends only on a null index. Every other index either sets message or is skipped,
        // so all fields are walked before construction.
        while (true) {
          val index = fields.r()
          // Example: a body with fields code, message "Bad" and detail gives a non-matching index
          // (skipped), then the message index (read as "Bad"), then a non-matching index
          // (skipped), then null. The error therefore carries "Bad".
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              // The value of any field other than message is passed over rather than read, and the
              // loop asks for the next index.
              fields.skipValue()
              continue
            }
            // A null index ends parsing. A body with no message field leaves message null.
            break
          }
          // h() supplies the field's value as the nullable message string.
          message = fields.h()
        }
      }
      // Built only after the loop, so the message is the last value read, or null.
      val error = ComposableSingletons(message)
      // Passes f_2.f and g_2.Client to error.u.a.a, which marks this error as client-side before
      // it is returned.
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Same parse as deserializeComposableSingletons, but this is one of the two functions here
     * that tag with g_2.Server.
     */
    @JvmStatic
    fun deserializeTopBarActions(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): TopBarActions {
      // Null when bytes is null or when no message field appears in the body.
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          // A matching index falls through to the read below. A non-null mismatch is skipped, and
          // null breaks out.
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = TopBarActions(message)
      // g_2.Server rather than Client; changing this argument changes how a TopBarActions error is
      // classified.
      error.u.a.a(f_2.f, g_2.Server)
      return error
    }

    /**
     * Returns a FeedbackDialogContent tagged g_2.Client; null bytes give it a null message.
     */
    @JvmStatic
    fun deserializeFeedbackDialogContent(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): FeedbackDialogContent {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          // Trace for a body holding only a message field: the first index equals
          // messageDescriptor.b, so this branch is skipped and message is read. The next index is
          // null, so the loop breaks.
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = FeedbackDialogContent(message)
      // Tagging happens after construction, on the error's own u.a, so each returned error carries
      // its own tag.
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds an ImportState from the message field alone; any other fields in the body have no
     * effect on the result.
     */
    @JvmStatic
    fun deserializeImportState(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ImportState {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              // Skipped fields do not count toward anything, so a body of ten unknown fields
              // followed by a message still yields that message.
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ImportState(message)
      // Client tag for ImportState.
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a LoadResult and tags it g_2.Client. Its parse is identical to the others, so a
     * change to the message field name must be made in every function.
     */
    @JvmStatic
    fun deserializeLoadResult(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): LoadResult {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          // Repeated message fields overwrite: values "a" then "b" leave message as "b".
          message = fields.h()
        }
      }
      val error = LoadResult(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ScreenFrame with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeScreenFrame(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ScreenFrame {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        // A new descriptor is made per call, so no descriptor state carries over from one parse to
        // the next.
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ScreenFrame(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ScreenContent with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeScreenContent(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ScreenContent {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      // The message passed here is null when bytes was null, so the ScreenContent constructor must
      // accept null.
      val error = ScreenContent(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorDetails with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorDetails(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorDetails {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          // Null index and mismatched index are told apart by the nested check: only a non-null
          // mismatch reaches skipValue.
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorDetails(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ControlsVisibility with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeControlsVisibility(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ControlsVisibility {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ControlsVisibility(message)
      // Client tag; the pair (f_2.f, g_2.Client) is the same one used by most functions here.
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ControlsState with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeControlsState(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ControlsState {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ControlsState(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds an EventConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeEventConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): EventConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          // The read value replaces any earlier one and the loop continues, so fields after the
          // message are still walked.
          message = fields.h()
        }
      }
      val error = EventConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a FontConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeFontConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): FontConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = FontConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a YieldConverter, the second of the two functions here that tag with g_2.Server.
     */
    @JvmStatic
    fun deserializeYieldConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): YieldConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = YieldConverter(message)
      // Server tag, unlike the Client tag used by its neighbours in this companion.
      error.u.a.a(f_2.f, g_2.Server)
      return error
    }

    /**
     * Builds a ZoomConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeZoomConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ZoomConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ZoomConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorVectorConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorVectorConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorVectorConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorVectorConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorConverters error with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorConverters(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorConverters {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      // Constructed even when bytes is null, so this function always returns an error object
      // rather than null.
      val error = ColorConverters(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorSpaceConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorSpaceConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorSpaceConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorSpaceConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorDistanceConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorDistanceConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorDistanceConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorDistanceConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorPaletteConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorPaletteConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorPaletteConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorPaletteConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorGradientConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorGradientConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorGradientConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorGradientConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ColorMixConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeColorMixConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ColorMixConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ColorMixConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ContrastConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeContrastConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ContrastConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ContrastConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds an OpacityConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeOpacityConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): OpacityConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = OpacityConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a ResultConverter with the parsed message and tags it g_2.Client.
     */
    @JvmStatic
    fun deserializeResultConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): ResultConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = ResultConverter(message)
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }

    /**
     * Builds a FilterConverter with the parsed message and tags it g_2.Client; its loop and null
     * handling match every other function in this companion.
     */
    @JvmStatic
    fun deserializeFilterConverter(
      context: A3.a_2,
      call: o3.j_2,
      bytes: ByteArray?,
    ): FilterConverter {
      var message: String? = null
      if (bytes != null) {
        val deserializer = G3.c_2(bytes)
        val messageDescriptor = E3.j_2(E3.m_2.j, setOf<E3.d_2>(h_2("message")), 0)
        val fields = d2.a_2.i(d2.a_2.g(messageDescriptor), deserializer)
        while (true) {
          val index = fields.r()
          if (index == null || index != messageDescriptor.b) {
            if (index != null) {
              fields.skipValue()
              continue
            }
            break
          }
          message = fields.h()
        }
      }
      val error = FilterConverter(message)
      // Last client tag here; the tag must be applied before return, since nothing later in this
      // function touches the error.
      error.u.a.a(f_2.f, g_2.Client)
      return error
    }
  }
}
