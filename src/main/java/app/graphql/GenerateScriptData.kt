/*
 * Response root for ScriptFromPrompt, holding a nullable generateScript result object.
 */
package app.graphql

import api.ResponseData

data class GenerateScriptData(val generateScript: GenerateScript?) : ResponseData {
    override fun toString() = "Data(generateScript=$generateScript)"
}
