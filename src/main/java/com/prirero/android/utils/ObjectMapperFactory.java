/*
 * Builds and hands out one lazily created Jackson ObjectMapper that every caller shares.
 * getObjectMapper creates the factory singleton and then the mapper on first use, both under the
 * class lock, and returns the cached mapper after that. The mapper reads lenient JSON, ignores
 * unknown properties, writes dates as text and names properties in snake case. It also routes
 * SpotManRowNavDoc through a custom deserializer that wraps Jackson's default one.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.prirero.android.models.SpotManRowNavDoc;
import com.prirero.android.models.SpotManRowNavDocDeserializer;

public class ObjectMapperFactory {
	private static ObjectMapperFactory instance;
	private static ObjectMapper objectMapper;

	private ObjectMapperFactory() {
	}

	/**
	 * Creates the factory lazily under the class lock; only getObjectMapper calls it, and it
	 * already holds that lock, which is reentrant.
	 */
	private static ObjectMapperFactory getInstance(){
		synchronized (ObjectMapperFactory.class) {
			if (null == instance) {
				instance = new ObjectMapperFactory();
			}
			return instance;
		}
	}

	/**
	 * Both null checks run inside the class lock, so concurrent first calls build only one mapper.
	 * Every caller then gets the same instance, so any configuration change made on it is seen by
	 * all callers.
	 */
	public static ObjectMapper getObjectMapper(){
		synchronized (ObjectMapperFactory.class) {
			if(null == instance){
				instance = getInstance();
			}
			if(null == objectMapper){
				objectMapper = instance.createMapper();
			}
			return objectMapper;
		}
	}

	/**
	 * Assigns the static field as well as returning the mapper.
	 */
	private ObjectMapper createMapper() {
		synchronized (this) {
			objectMapper = new ObjectMapper();

			objectMapper.registerModule(new KotlinModule.Builder().build());
			objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

			// Parsing is lenient: unknown properties are skipped instead of failing, and unquoted
			// field names, comments and single-quoted strings are accepted.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
			objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
			objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

			objectMapper.getSerializationConfig().withPropertyInclusion(JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));

			objectMapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());

			VisibilityChecker<?> visibilityChecker = objectMapper.getSerializationConfig().getDefaultVisibilityChecker();
			visibilityChecker.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
			visibilityChecker.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
			objectMapper.setVisibilityChecker(visibilityChecker);

			final SimpleModule keySerializerModule = new SimpleModule();

			// Only SpotManRowNavDoc has its default deserializer wrapped, and the wrapper receives
			// the original so it can delegate to it. Every other type keeps Jackson's deserializer
			// unchanged.
			keySerializerModule.setDeserializerModifier(new BeanDeserializerModifier() {
				@Override
				public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config,
						BeanDescription beanDesc,
						JsonDeserializer<?> deserializer) {
					if (beanDesc.getBeanClass() == SpotManRowNavDoc.class) {
						return new SpotManRowNavDocDeserializer(deserializer);
					}

					return deserializer;
				}
			});

			objectMapper.registerModule(keySerializerModule);
		}
		return objectMapper;
	}

	/**
	 * Snake case that keeps a leading underscore: the parent strategy drops it, so it is added
	 * back. For example, _replyTo becomes _reply_to and replyTo becomes reply_to. charAt(0) needs
	 * a non-empty name.
	 */
	static class PrireRoJsonNamingStrategy extends PropertyNamingStrategies.SnakeCaseStrategy {
		private static final long serialVersionUID = -1588956539856794316L;

		@Override
		public String translate(String input) {
			String output = super.translate(input);

			return input.charAt(0) == '_' ? "_" + output : output;
		}
	}
}
