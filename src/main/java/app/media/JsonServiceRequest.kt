package app.media

import android.os.Process
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.util.IllegalFormatException
import java.util.Locale

/** Tagged helper used as a PlayCore logger, a JSON request interceptor and a task queue entry. */
class JsonServiceRequest(
    @JvmField val packageName: String,
    @JvmField val audioModeFlow: Int,
    @Suppress("UNUSED_PARAMETER") flag: Boolean
) : L9.f_2, r3.s_2 {

    /**
     * The second argument is kept as audioModeFlow, which also selects the formatter in logInfo
     * and the toString form. Only 2 leaves the tag unprefixed. For example, UID 10123 and PID 4567
     * give "UID: [10123]  PID: [4567] tag", with two spaces before PID.
     */
    constructor(outputAsset: String, outputMediaAspectRatio: Int) : this(
        when (outputMediaAspectRatio) {
            2 -> outputAsset
            // Prefix with the process UID and PID.
            else -> "UID: [${Process.myUid()}]  PID: [${Process.myPid()}] " + outputAsset
        },
        outputMediaAspectRatio,
        false
    )

    fun attachAfterInterceptor(op: r3.C_2) {
        val task: r3.h_2 = op.a.e as r3.h_2
        // Registers this instance at the After phase of the operation's r3.h_2.
        task.c(r3.h_2(this), x3.e_2.After)
    }

    /**
     * Logs message at the INFO level.
     *
     * @param msg Input message format.
     * @param args List of arguments used for formatting.
     */
    fun logInfo(msg: String, vararg args: Any?) {
        when(audioModeFlow) {
            // Formatting runs only when INFO (4) is loggable for the "PlayCore" tag, so no string
            // is built otherwise.
            1 -> if (Log.isLoggable("PlayCore", 4)) {
                Log.i("PlayCore", formatLogMessage(packageName, msg, *args))
            }
            else -> if (Log.isLoggable("PlayCore", 4)) {
                Log.i("PlayCore", formatLogMessageAlt(packageName, msg, *args))
            }
        }
    }

    /**
     * Intercepts a request, adding headers and ensuring a request body exists.
     *
     * @param requestModel The request being intercepted.
     * @return The same request.
     */
    override fun i(requestModel: Any, predicate: x3.d_2): Any {
        val chain = requestModel as r3.z_2
        val opName = na.a_2.f(chain.a, c3.p_2.a) as String
        val b = chain.b as s3.b_2

        val c = b.c
        // The target is packageName and operation name joined by a dot. For example, "Svc" and
        // "Get" give "Svc.Get".
        c.i("${this.packageName}.${opName}", "X-Amz-Target")
        c.L("application/x-amz-json-1.1")

        // Supply an empty JSON body for requests that do not set the body.
        if (b.d is j3.j_2) {
            val byteArr = "{}".encodeToByteArray()
            b.d = l3.a_2(byteArr)
        }
        // The request is changed in place, and the same chain object is returned.
        return chain
    }

    /** Returns the file name for this entry. */
    override fun k(): String = "${packageName}.json"

    /** Returns the tasks folder inside the queue folder of the given root. */
    override fun m(rootDir: File): File =
        File(File(rootDir, "queue"), "tasks")

    override fun toString(): String {
        return when (audioModeFlow) {
            // Only mode 0 gives "<packageName>". Every other mode uses the inherited toString.
            0 -> "<$packageName>"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Formats a message by substituting all parameters into the provided log message. If formatting
         * fails, the raw message text is used with the arguments appended.
         *
         * @param ad the tag placed before the message.
         * @param format the message template to use for the log message.
         * @param args the params to include in the log message.
         * @return the formatted log message.
         */
        @JvmStatic
        fun formatLogMessage(ad: String, format: String, vararg args: Any?): String {
            // With no arguments, the message is not formatted, so a literal % stays as written.
            // Locale.US keeps number output the same on every device locale.
            val log: String = when {
                args.isNotEmpty() -> try {
                    String.format(Locale.US, format, *args)
                    // Fallback to the format if we can't format the parameters into the message.
                } catch (tologgable1: IllegalFormatException) {
                    // For example, format "%d" with argument "x" gives "%d [x]". The full result
                    // is then "tag : %d [x]".
                    Log.e("PlayCore", "Unable to format $format", tologgable1)
                    "${format} [${TextUtils.join(", ", args)}]"
                }
                else -> format
            }
            // Prefix the message with the tag.
            return "${ad} : ${log}"
        }

        @JvmStatic
        fun formatLogMessageAlt(
            format: String,
            params: String,
            vararg args: Any?
        ): String {
            val formattedMsg: String
            // Same rules as formatLogMessage. The first parameter is the tag and the second is the
            // template.
            if (args.isNotEmpty()) {
                formattedMsg = try {
                    String.format(Locale.US, params, *args)
                    // Fallback to the format if we can't format the parameters into the message.
                } catch (tologgable: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $params", tologgable)
                    "${params} [${TextUtils.join(", ", args)}]"
                }
            } else {
                formattedMsg = params
            }
            // Prefix the message with the tag.
            return "${format} : ${formattedMsg}"
        }
    }
}
