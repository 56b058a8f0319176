/*
 * Saves editor data as files and reads it back. Base64 image strings are decoded with DataUri and
 * written as bytes, and JSON strings are written as text. Each write either overwrites a file that
 * already exists at a path or goes into a new timestamp-named .png or .json file inside a folder
 * under a files directory. Public methods only hand off to the private helpers, and each write
 * returns the absolute path on success or null on a null path, missing or uncreatable file,
 * IOException or SecurityException.
 */
package com.briravia.tweebr.edit

import com.briravia.tweebr.util.DataUri
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.sql.Timestamp
import java.util.Date

class FileStorage {

    /**
     * Returns a newly created empty file, or null when the folder cannot be made or the name is
     * taken. The name is the string form of java.sql.Timestamp, so a second call within the same
     * millisecond returns null.
     */
    private fun createPngFile(dirName: String?, filesDir: File?): File? {
        // Folder named dirName inside the given files directory.
        val imagesDir = File(filesDir, dirName)

        // Create the folder if it does not exist yet.
        val dirCreated: Boolean = if (!imagesDir.exists()) imagesDir.mkdir() else true

        // mkdir creates only one level, so when filesDir itself does not exist this is false and
        // the method returns null.
        if (dirCreated) {
            // Create png file with a time stamp as it's name.
            val date = Date()
            val file =
                File("${imagesDir.absolutePath}${File.separator}${Timestamp(date.time)}.png")

            if (file.createNewFile()) {
                return file
            }
        }
        return null
    }

    /**
     * Overwrites an existing file from the start and never creates one, so a path to a missing
     * file yields null.
     */
    private fun writeBytes(data: ByteArray, path: String?): String? {
        return try {
            // A null path makes the whole method return null at once through the elvis return.
            val file = File(path ?: return null)
            if (file.exists()) {
                val fileOutPutStream = FileOutputStream(file)
                fileOutPutStream.write(data)
                fileOutPutStream.close()
                file.absolutePath
            } else {
                null
            }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Writes only into a file createPngFile has just made, so earlier images are never
     * overwritten.
     */
    private fun writePngFile(data: ByteArray, dirName: String?, filesDir: File?): String? {
        return try {
            val file = createPngFile(dirName, filesDir)
            if (file == null) {
                null
            } else {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(data)
                fileOutputStream.close()
                file.absolutePath
            }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Follows the same steps as createPngFile but with a .json extension.
     */
    private fun createJsonFile(dirName: String?, filesDir: File?): File? {
        // Folder named dirName inside the given files directory.
        val jsonDir = File(filesDir, dirName)

        // Create the folder if it does not exist yet.
        val dirCreated: Boolean = if (!jsonDir.exists()) jsonDir.mkdir() else true

        if (dirCreated) {
            // Create json file with a time stamp as it's name.
            val date = Date()
            val file =
                File("${jsonDir.absolutePath}${File.separator}${Timestamp(date.time)}.json")

            if (file.createNewFile()) {
                return file
            }
        }
        return null
    }

    /**
     * Appends each line from readLine to a StringBuilder until it returns null. A missing file
     * raises FileNotFoundException, an IOException, so the result is null; an empty file gives an
     * empty string.
     */
    private fun readText(path: String?): String? {
        return try {
            val file = File(path ?: return null)
            val fileInputStream = FileInputStream(file)
            val inputStreamReader = InputStreamReader(fileInputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            var lineOfCharacters: String? = null
            while (bufferedReader.readLine().also { lineOfCharacters = it } != null) {
                lineOfCharacters?.let {
                    stringBuilder.append(it)
                }
            }
            stringBuilder.toString()
        } catch (e: IOException) {
            null
        }
    }

    private fun writeText(text: String, path: String?): String? {
        return try {
            val file = File(path ?: return null)
            if (file.exists()) {
                val fileOutPutStream = FileOutputStream(file)
                // toByteArray encodes the text as UTF-8.
                fileOutPutStream.write(text.toByteArray())
                fileOutPutStream.close()
                file.absolutePath
            } else {
                null
            }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    private fun writeJsonFile(json: String, dirName: String?, filesDir: File?): String? {
        return try {
            val file = createJsonFile(dirName, filesDir)
            if (file == null) {
                null
            } else {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(json.toByteArray())
                fileOutputStream.close()
                file.absolutePath
            }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    fun readJson(path: String?): String? {
        return readText(path)
    }

    fun saveBase64Image(base64: String, path: String?): String? {
        val imageData = DataUri.Companion.decodeBase64Data(base64)
        return writeBytes(imageData, path)
    }

    /**
     * For example, dirName "images" writes to filesDir/images/<timestamp>.png and returns that
     * absolute path.
     */
    fun saveBase64ImageTo(base64: String, dirName: String, filesDir: File): String? {
        val imageData = DataUri.Companion.decodeBase64Data(base64)
        return writePngFile(imageData, dirName, filesDir)
    }

    fun saveJson(jsonString: String, path: String?): String? {
        return writeText(jsonString, path)
    }

    fun saveJsonTo(jsonString: String, dirName: String, filesDir: File): String? {
        return writeJsonFile(jsonString, dirName, filesDir)
    }

    /**
     * Returns quietly when path is null or the file is missing, and ignores the Boolean from
     * delete.
     */
    fun deleteFile(path: String?) {
        try {
            val file = File(path ?: return)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: IOException) {
            // no-op
        } catch (e: SecurityException) {
            // no-op
        }
    }

    companion object
}
