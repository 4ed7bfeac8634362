void rtos(void) {}
