package co.vellezo.offerwall.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Random

/**
 * 동일한 등록순서 값이 같은 값으로 처리되지 않도록 읽은 값에 작은 Random 값을 더함.
 * 읽기에 실패하면 0을 반환.
 */
class RandomPriorityAdapter : TypeAdapter<Float>() {

    /**
     * Writing is a no-op, so this adapter only affects deserialization.
     */
    override fun write(out: JsonWriter?, value: Float?) {
    }

    override fun read(reader: JsonReader): Float {
        try {
            // Adds jitter below 0.001, so a priority of 3 becomes a value in [3, 3.001).
            return reader.nextDouble().toFloat() + Random().nextFloat() / 1000
        } catch (e: Exception) {
            try {
                reader.skipValue()
            } catch (ignored: Exception) {
            }
        }

        // Reached when the token is not a number or reading throws.
        return 0f
    }
}
