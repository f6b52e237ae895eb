package errors

/** Apollo's base exception, under the name its subclasses here extend. */
typealias ExceptionBase = com.apollographql.apollo3.exception.ApolloException
