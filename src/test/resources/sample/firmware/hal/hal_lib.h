/* hal_lib */
