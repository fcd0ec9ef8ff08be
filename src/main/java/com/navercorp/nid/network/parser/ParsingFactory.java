package com.navercorp.nid.network.parser;

import com.navercorp.nid.network.vo.ResponseBase;

/**
 * Makes a response object of the given class and fills it from the response's JSON text.
 */
public class ParsingFactory<T extends ResponseBase> {

    /**
     * The class needs a public no-argument constructor; its fields are filled by
     * {@link ResponseBase#parse(String)}.
     */
    public T create(Class<T> responseClass, String json) throws InstantiationException, IllegalAccessException {
        T response = responseClass.newInstance();
        response.parse(json);
        return response;
    }
}
