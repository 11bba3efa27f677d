// Stand-in for the Xsolla store's custom order parameters (see XStore).
package com.xsolla.android.store.entity.request.payment;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomParameters {
    private final Map<java.lang.String, Value> _params;

    private CustomParameters(Map<java.lang.String, Value> params) {
        _params = params;
    }

    @Override
    public java.lang.String toString() {
        return _params.toString();
    }

    public static class Builder {
        private final Map<java.lang.String, Value> _params = new LinkedHashMap<>();

        public Builder addParam(java.lang.String name, Value value) {
            _params.put(name, value);
            return this;
        }

        public CustomParameters build() {
            return new CustomParameters(_params);
        }
    }

    public abstract static class Value {
        private final Object _value;

        private Value(Object value) {
            _value = value;
        }

        @Override
        public java.lang.String toString() {
            return java.lang.String.valueOf(_value);
        }

        public static class String extends Value {
            public String(java.lang.String value) {
                super(value);
            }
        }

        public static class Number extends Value {
            public Number(java.lang.Number value) {
                super(value);
            }
        }

        public static class Boolean extends Value {
            public Boolean(java.lang.Boolean value) {
                super(value);
            }
        }
    }
}
