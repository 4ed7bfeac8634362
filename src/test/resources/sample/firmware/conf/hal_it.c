void hal_it(void) {}
